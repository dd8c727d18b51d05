/*
 * Drives Google Play subscription purchases. It builds a BillingClient on first use and wires it
 * to purchaseListener, connects it, and asks Play for subscription SKU details for the pending
 * product or for every id in productIds. A purchase update either becomes an analytics event right
 * away, or, once PURCHASED, is persisted through IapSubscriptionService and handed to
 * PurchaseAcknowledger. submitPurchase posts a stored PurchaseRecord to the server, tagged as
 * current or old against pendingProduct. getBillingClient or startConnection must run before
 * querySkuDetails and queryPurchases, which read the billingClient field directly and throw
 * NullPointerException while it is still null.
 */
package app.actions;

import android.app.Application;
import android.text.TextUtils;

import users.ExternalUser;
import app.cart.ui.EventDispatcher;
import app.cart2.CallbackAdapter;
import app.lambdas.ActivityContext;
import app.session.AppSession;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

import app.subscriptions.PurchaseRecord;

public final class BillingManager {
    public Application application;
    public IapWebviewController webviewController;
    public BillingClient billingClient;
    public CallbackAdapter config;
    public EventDispatcher billingClientBuilder;
    /**
     * querySkuDetails dereferences this without a null check, so it must be set before that call;
     * findPurchase and submitPurchase tolerate null.
     */
    public PurchaseItem pendingProduct; // Tracks the product currently in purchase flow
    /**
     * Must be non-null before queryPurchases, and every element must be a String, since each one
     * is cast there.
     */
    public ArrayList productIds;
    public boolean isBusy = false;
    public int retryCount = 0;
    public final ArrayList listeners = new ArrayList();
    /**
     * Built with this manager at construction; getBillingClient hands this same instance to the
     * client builder, so Play's purchase updates arrive through it.
     */
    public final PurchaseResultListener purchaseListener = new PurchaseResultListener(this);


    /**
     * Returns the billing client, creating it on first use with the application
     * and the purchase listener of this manager.
     *
     * @throws IllegalArgumentException if the application or the listener is null
     * @return the billing client of this manager
     */
    public final BillingClient getBillingClient() {
        // The client is created once; later calls return the same instance.
        if (this.billingClient == null) {
            Application context = this.application;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                PurchaseResultListener listener = this.purchaseListener;
                if (listener == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                } else {
                    // Play Billing requires enablePendingPurchases before build(), and with it
                    // purchases can arrive in the pending state that handlePurchaseUpdate records
                    // as "pending".
                    this.billingClient = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
                }
            }
        }

        return this.billingClient;
    }
    /**
     * Binds the billing client to the Play billing service.
     * The outcome of the setup is passed to a new {@link EventDispatcher}.
     */
    public final void startConnection() {
        // Going through getBillingClient means connecting also creates the client, which is what
        // makes the field non-null for the later queries.
        BillingClient currentClient = this.getBillingClient();
        EventDispatcher currentConfig = new EventDispatcher(this, 3);
        // Without the Play Store's billing service the setup finishes with BILLING_UNAVAILABLE.
        currentClient.startConnection(currentConfig);
    }

    /**
     * Queries the billing client for the product currently being purchased.
     * The result goes to a new {@link PurchaseResultListener}.
     */
    public final void querySkuDetails() {
        ArrayList input = new ArrayList();
        input.add(this.pendingProduct.productId);

        // The request covers a single SKU, the pending product's id, queried as a subscription
        // (SUBS), so an in-app product id gets no details back.
        ArrayList productDetailsList = new ArrayList(input);
        SkuDetailsParams query = SkuDetailsParams.newBuilder().setSkusList(productDetailsList).setType(BillingClient.SkuType.SUBS).build();
        // The details response goes to a fresh PurchaseResultListener, separate from the
        // purchaseListener field that receives purchase updates.
        this.billingClient.querySkuDetailsAsync(query, new PurchaseResultListener(this));

    }
    /**
     * Queries the billing client for all configured product ids.
     */

    public final void queryPurchases() {
        // This recorder is passed into the ActivityContext callback so that the details response
        // can be logged against it.
        AnalyticsEventRecorder transactionParams = createTransactionParams();
        BillingManager manager = this;
        ArrayList result = new ArrayList();
        Iterator productIterator = this.productIds.iterator();

        while(productIterator.hasNext()) {
            Object productId = productIterator.next();
            // A non-String element throws ClassCastException here, before any query is sent.
            result.add((String)productId);
        }

        ArrayList subSkuList = new ArrayList(result);
        SkuDetailsParams queryParams = SkuDetailsParams.newBuilder().setSkusList(subSkuList).setType(BillingClient.SkuType.SUBS).build();
        ActivityContext lambdaContext = new ActivityContext(7, manager, transactionParams, false);
        this.billingClient.querySkuDetailsAsync(queryParams, lambdaContext);
    }
    /**
     * Records an update of the given purchase.
     *
     * A purchased item is first persisted to the local store; other states are recorded right away.
     *
     * @param purchase the purchase object to be updated
     * @param status   the status of the purchase
     */
    public final void handlePurchaseUpdate(Purchase purchase, String status) {
        if (purchase == null) {
            return;
        }

        // Parsed once; if the JSON cannot be read it is an empty object, so each lookup below
        // falls back to its default ("" for strings, 0 for purchaseTime).
        JSONObject purchaseJson = purchaseJson(purchase);
        AnalyticsEventRecorder transactionParams = createTransactionParams();
        // putHeadParam takes the value first and the key second, as in createTransactionParams.
        transactionParams.putHeadParam(AnalyticsEventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");

        // Check purchase state
        if (purchase.getPurchaseState() == 1) {
            // Only the first product of the purchase is stored; an empty product list throws here.
            String productId = (String) purchase.getProducts().get(0);
            String orderId = purchaseJson.optString("orderId");
            // An empty orderId is stored as null rather than "".
            orderId = TextUtils.isEmpty(orderId) ? null : orderId;
            // The token is taken from "token", then from "purchaseToken", and is "" if both are
            // missing.
            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            long purchaseTime = purchaseJson.optLong("purchaseTime");
            String packageName = purchaseJson.optString("packageName");
            int purchaseState = purchase.getPurchaseState();
            // A purchase without an "acknowledged" key counts as acknowledged.
            boolean acknowledgedFlag = purchaseJson.optBoolean("acknowledged", true);
            CompletableFuture<PurchaseRecord> future =
                    IapSubscriptionService.persistPurchaseToLocalStoreAsync(
                            productId, orderId, purchaseToken, purchaseTime,
                            packageName, purchaseState, acknowledgedFlag
                    );
            // No event is recorded here; PurchaseAcknowledger gets the purchase, the recorder and
            // the caller's status once the local write finishes or fails.
            future.whenComplete(new PurchaseAcknowledger(this, purchase, transactionParams, status));
        } else {
            // States 2 and 0 replace the caller's status with "pending" and "unspecified_state";
            // any other state keeps the status that was passed in.
            if (purchase.getPurchaseState() == 2) {
                status = "pending";
            } else if (purchase.getPurchaseState() == 0) {
                status = "unspecified_state";
            }
            addPurchaseDetails(transactionParams, purchase, status);
            // The event is recorded first and then flushed; flushing before recording would leave
            // it out of this flush.
            transactionParams.recordEvent();
            transactionParams.flushEvents();
        }
    }
    /**
     *
     * Sends the transaction of a subscription purchase to the server.
     *
     * @param purchaseRecord the purchase record to be updated
     * @param config       callback for the result
     */
    public final void submitPurchase(PurchaseRecord purchaseRecord, SubscriptionCallback config) {
        AnalyticsEventRecorder transactionParams = new AnalyticsEventRecorder();
        // A record without a subscription id is dropped: no request is sent and the callback is
        // never called.
        if (purchaseRecord.getSubscriptionId() != null) {
            // The progress indicator is shown only when an application is set, and
            // webviewController must then be non-null.
            if (this.application != null) {
                this.webviewController
                        .setProgressVisible(true);
            }

            // This ActivityContext is the request's ApiCallback; it carries the manager, the
            // record and the caller's callback into the response handling.
            ActivityContext updateLambda =
                    new ActivityContext(this, purchaseRecord, config);

            String subscriptionId = purchaseRecord.getSubscriptionId();
            UpdateTransactionRequest request = new UpdateTransactionRequest(updateLambda);
            request.httpMethod = "POST";
            request.subscriptionId = subscriptionId;
            request.putBodyParam("provider", "googleInAppPurchase");
            request.putBodyParam("subscriptionId", purchaseRecord.getSubscriptionId());
            request.putBodyParam("transactionStatus", "success");
            JSONObject providerDetails = new JSONObject();

            // A failing put is only logged, so providerDetails can be partial. In org.json,
            // putting a null value removes the key, so a null getter leaves that field out.
            try {
                providerDetails.put("orderId", purchaseRecord.getOrderId());
                providerDetails.put("packageName", purchaseRecord.getPackageName());
                providerDetails.put("productIdentifier", purchaseRecord.getProductId());
                providerDetails.put("purchaseTime", purchaseRecord.getPurchaseTime());
                providerDetails.put("purchaseState", purchaseRecord.getPurchaseState());
                providerDetails.put("purchaseToken", purchaseRecord.getPurchaseToken());
                providerDetails.put("autoRenewing", purchaseRecord.getAutoRenewing());
                providerDetails.put("acknowledged", purchaseRecord.getAcknowledged());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            request.putBodyParam("providerDetails", providerDetails);
            // userId is sent only when the session has an external user.
            ExternalUser externalUser = AppSession.getInstance().getExternalUser();
            if (externalUser != null) {
                request.putBodyParam("userId", externalUser.getMemberId());
            }

            // Tag rule: with pendingProduct "A" and record product "B" the tag is
            // "oldTransaction"; with both "A" it is "currentTransaction". A pending product whose
            // id is null also gives "currentTransaction", and no pending product gives
            // "oldTransaction".
            if (this.pendingProduct != null) {
                String pendingProductId = this.pendingProduct.productId;
                if (pendingProductId != null && !pendingProductId.equals(purchaseRecord.getProductId())) {
                    request.tag = "oldTransaction";
                } else {
                    request.tag = "currentTransaction";
                }
            } else {
                request.tag = "oldTransaction";
            }

            addProviderTransaction(transactionParams, purchaseRecord);
            // The server's answer reaches updateLambda through UpdateTransactionRequest's success
            // or error handler.
            request.execute();
        }
    }

    /**
     * Starts every event with the six head keys below set to null; callers add eventType and the
     * details afterwards.
     */
    public static AnalyticsEventRecorder createTransactionParams() {
        AnalyticsEventRecorder transactionParams = new AnalyticsEventRecorder();
        transactionParams.putHeadParam(null, "sourceTypeId");
        transactionParams.putHeadParam(null, "sourceId");
        transactionParams.putHeadParam(null, "moduleName");
        transactionParams.putHeadParam(null, "moduleTypeId");
        transactionParams.putHeadParam(null, "moduleId");
        transactionParams.putHeadParam(null, "externalIdentityProvider");
        return transactionParams;
    }


    /**
     * Returns the first purchase that lists the pending product's id among its products. For
     * example, with pending id "A" and purchases [B], [C, A], it returns the second one. It
     * returns null when there is no pending product, no list, or no match.
     */
    public static Purchase findPurchase(BillingManager configSkuDetail, List purchases) {
        if (configSkuDetail.pendingProduct != null && purchases != null) {
            Iterator purchaseIterator = purchases.iterator();

            while(purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase)purchaseIterator.next();

                for (Iterator skuIterator = purchase.getProducts().iterator(); skuIterator.hasNext(); ) {
                    String sku = (String)skuIterator.next();
                    if (sku.equals(configSkuDetail.pendingProduct.productId)) {
                        return purchase;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Each field sits in its own try, so one failure, such as get(0) on an empty product list,
     * leaves out only that key. Time and state are stored as strings and the two flags as
     * booleans.
     */
    public static void addPurchaseDetails(AnalyticsEventRecorder transactionParams, Purchase purchase, String status) {
        HashMap details = new HashMap();

        try {
            String orderId = purchaseJson(purchase).optString("orderId");
            details.put("orderId", TextUtils.isEmpty(orderId) ? null : orderId);
        } catch (Exception ignored) {
        }

        try {
            details.put("packageName", purchaseJson(purchase).optString("packageName"));
        } catch (Exception ignored) {
        }

        try {
            details.put("productId", purchase.getProducts().get(0));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseTime", String.valueOf(purchaseJson(purchase).optLong("purchaseTime")));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseState", String.valueOf(purchase.getPurchaseState()));
        } catch (Exception ignored) {
        }

        try {
            JSONObject purchaseJson = purchaseJson(purchase);
            details.put("purchaseToken", purchaseJson.optString("token", purchaseJson.optString("purchaseToken")));
        } catch (Exception ignored) {
        }

        try {
            details.put("autoRenewing", purchaseJson(purchase).optBoolean("autoRenewing"));
        } catch (Exception ignored) {
        }

        try {
            details.put("acknowledged", purchaseJson(purchase).optBoolean("acknowledged", true));
        } catch (Exception ignored) {
        }

        try {
            // transactionState is added only for a non-empty status, so a null or "" status leaves
            // the key out.
            if (status != null && status.length() > 0) {
                details.put("transactionState", status);
            }
        } catch (Exception ignored) {
        }

        try {
            transactionParams.putDetailParam("providerTransaction", details);
        } catch (Exception ignored) {
        }

    }

    /**
     * Maps the BillingResult response code to a name, writes it and the debug message into the
     * recorder's details, and returns it. For example, code 1 gives "USER_CANCELED", and OK (0) is
     * recorded as "PURCHASING".
     */
    public static String recordBillingState(BillingManager manager, AnalyticsEventRecorder transactionParams, BillingResult billingResponseCode) {
        String transactionState;
        switch (billingResponseCode.getResponseCode()) {
            case -3:
                transactionState = "SERVICE_TIMEOUT";
                break;
            case -2:
                transactionState = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                transactionState = "SERVICE_DISCONNECTED";
                break;
            case 0:
                transactionState = "PURCHASING";
                break;
            case 1:
                transactionState = "USER_CANCELED";
                break;
            case 2:
                transactionState = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                transactionState = "BILLING_UNAVAILABLE";
                break;
            case 4:
                transactionState = "ITEM_UNAVAILABLE";
                break;
            case 5:
                transactionState = "DEVELOPER_ERROR";
                break;
            case 6:
                transactionState = "ERROR";
                break;
            case 7:
                transactionState = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                transactionState = "ITEM_NOT_OWNED";
                break;
            default:
                // A code outside -3..8 is recorded as an empty string.
                transactionState = "";
        }

        transactionParams.putDetailParam("transactionState", transactionState);
        transactionParams.putDetailParam("debugMessage", billingResponseCode.getDebugMessage());
        return transactionState;
    }

    /**
     * Same map shape as addPurchaseDetails, built from a stored PurchaseRecord: orderId is passed
     * through as is, not turned from "" into null, and no transactionState is added.
     */
    public static void addProviderTransaction(AnalyticsEventRecorder transactionParams, PurchaseRecord purchase) {
        HashMap details = new HashMap();

        try {
            details.put("orderId", purchase.getOrderId());
        } catch (Exception ignored) {
        }

        try {
            details.put("packageName", purchase.getPackageName());
        } catch (Exception ignored) {
        }

        try {
            details.put("productId", purchase.getProductId());
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseTime", String.valueOf(purchase.getPurchaseTime()));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseState", String.valueOf(purchase.getPurchaseState()));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseToken", purchase.getPurchaseToken());
        } catch (Exception ignored) {
        }

        try {
            details.put("autoRenewing", purchase.getAutoRenewing());
        } catch (Exception ignored) {
        }

        try {
            details.put("acknowledged", purchase.getAcknowledged());
        } catch (Exception ignored) {
        }

        try {
            transactionParams.putDetailParam("providerTransaction", details);
        } catch (Exception ignored) {
        }

    }

    /** The purchase as Play sent it; an unreadable one reads as empty. */
    public static JSONObject purchaseJson(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            // An empty object makes every optX lookup on it fall to its default, so callers need
            // no null check.
            return new JSONObject();
        }
    }

    /**
     * Leaves application null, so getBillingClient throws IllegalArgumentException until the field
     * is set.
     */
    public  BillingManager() {


    }

    public  BillingManager(Application application, IapWebviewController webviewController) {
        this.application = application;
        this.webviewController = webviewController;
    }
}
