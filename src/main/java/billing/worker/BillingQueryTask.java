/*
 * Runs billing service requests and preference reads as Callable jobs, with the type field
 * choosing the branch and the other three fields reinterpreted for each branch. Type 0 fetches
 * subscription details in batches and reports them to a SkuDetailsListener. Type 1 pages through
 * owned purchases and reports them to an ActivityContext, and type 2 returns one raw reply bundle.
 * Each service request builds a Parcel by hand, sends it through the stub's o0 with a transaction
 * number, reads the reply bundle and then recycles the reply. Types 3 to 5, and any other value,
 * read a SharedPreferences entry with the extra field as the default.
 */
package billing.worker;

import app.lambdas.ActivityContext;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.a3_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.internal.play_billing.x2_2;
import com.google.android.gms.internal.play_billing.z2;

import common.ResultHolder;

import com.albelix.views.AlertDialogBuilder;

import result.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingQueryTask implements Callable {
    /**
     * Values 0 through 5 pick a named case in call(); any other value falls through to the string
     * preference read.
     */
    public final int type;
    /**
     * Holds the billing client for types 0 to 2 and a SharedPreferences for the rest; call() casts
     * it without checks, so a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Holds the sku id list for type 0, the sku type for types 1 and 2, and the preference key
     * otherwise.
     */
    public final Serializable input;
    /**
     * Holds the result listener for types 0 and 1, the continuation token for type 2, and the
     * default value for preference reads.
     */
    public final Object extra;

    public BillingQueryTask(Object target, Serializable input, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final Object call() throws RemoteException {
        switch (type) {
            case 0: {
                CourseItemViewHolder client = (CourseItemViewHolder) this.target;
                ArrayList skuIds = (ArrayList) this.input;
                SkuDetailsListener listener = (SkuDetailsListener) this.extra;
                // Dereferences the client up front, so a null client fails with
                // NullPointerException before any request is built.
                client.getClass();
                // Collects details across all batches; any failure sets it to null, so the
                // listener never gets a partial list.
                ArrayList list = new ArrayList();
                int skusSize = skuIds.size();
                int i = 0;
                int responseCode;
                String debugMessage;
                // The sku ids are queried in chunks of at most 20.
                loop:while (true) {
                    // Running past the last id is the only successful exit: response code 0 with
                    // an empty message. An empty id list ends here at once and reports OK with an
                    // empty list.
                    if (i >= skusSize) {
                        debugMessage = "";
                        responseCode = 0;
                        break loop;
                    }
                    // With 45 ids, the batches cover 0-20, 20-40 and 40-45, and the last end is
                    // clamped to the list size.
                    int iFrom = i, iTo = i + 20;
                    if (iTo > skusSize) {iTo = skusSize;}
                    ArrayList subskuList = new ArrayList(skuIds.subList(iFrom, iTo));
                    Bundle skuDetailsParams = new Bundle();
                    skuDetailsParams.putStringArrayList("ITEM_ID_LIST", subskuList);
                    // The library version travels inside the request bundle and, from API version
                    // 9 on, in the extra parameters as well.
                    skuDetailsParams.putString("playBillingLibraryVersion", client.libraryVersion);
                    Bundle skuDetails;
                    try {
                        // Clients flagged for extra parameters send a version 10 request with a
                        // second bundle on transaction 901. Other clients send a version 3 request
                        // on transaction 2. Both forms always ask for the subs item type.
                        if (client.skuDetailsExtraParamsSupported) {
                            z2 service = client.service;
                            String packageName = client.context.getPackageName();
                            int apiVersion = client.billingApiVersion;
                            String libraryVersion = client.libraryVersion;
                            Bundle extraParams = new Bundle();
                            // Below API version 9, the extra bundle is sent empty.
                            if (apiVersion >= 9) {
                                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                            }
                            if (apiVersion >= 9) {
                                extraParams.putBoolean("enablePendingPurchases", true);
                            }
                            x2_2 stub = (x2_2) service;
                            Parcel parcel = stub.P();
                            parcel.writeInt(10);
                            parcel.writeString(packageName);
                            parcel.writeString("subs");
                            int parcelFlag = a3_2.a;
                            // Each 1 written before a bundle marks a non-null parcelable, the
                            // convention AIDL-generated stubs follow, so the service reads the
                            // bundle that comes next.
                            parcel.writeInt(1);
                            skuDetailsParams.writeToParcel(parcel, 0);
                            parcel.writeInt(1);
                            extraParams.writeToParcel(parcel, 0);
                            Parcel reply = stub.o0(parcel, 901);
                            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            skuDetails = (Bundle) a3_2.a(reply);
                            // The reply parcel is recycled only after the bundle has been read
                            // from it.
                            reply.recycle();
                        } else {
                            z2 service = client.service;
                            String packageName = client.context.getPackageName();
                            x2_2 stub = (x2_2) service;
                            Parcel parcel = stub.P();
                            parcel.writeInt(3);
                            parcel.writeString(packageName);
                            parcel.writeString("subs");
                            int parcelFlag = a3_2.a;
                            parcel.writeInt(1);
                            skuDetailsParams.writeToParcel(parcel, 0);
                            Parcel reply = stub.o0(parcel, 2);
                            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            skuDetails = (Bundle) a3_2.a(reply);
                            reply.recycle();
                        }
                    } catch (Exception e) {
                        // Any failure of the call ends the whole query as a disconnected service
                        // with code -1 and discards batches already fetched.
                        int logLevel = q_2.a;
                        Log.isLoggable("BillingClient", 5);
                        client.recordEvent(GrantActionHandler.create(43, 8, ErrorDismissListener.SERVICE_DISCONNECTED));
                        debugMessage = "Service connection is disconnected.";
                        list = null;
                        responseCode = -1;
                        break;
                    }
                    // A null reply and a null DETAILS_LIST both end the query with code 4; they
                    // differ only in the event number recorded.
                    if (skuDetails == null) {
                        int logLevel = q_2.a;
                        Log.isLoggable("BillingClient", 5);
                        client.recordEvent(GrantActionHandler.create(44, 8, ErrorDismissListener.EMPTY_RESPONSE));
                        debugMessage = "Item is unavailable for purchase.";
                        responseCode = 4;
                        list = null;
                        break;
                    } else if (skuDetails.containsKey("DETAILS_LIST")) {
                        List detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
                        if (detailsList == null) {
                            int logLevel = q_2.a;
                            Log.isLoggable("BillingClient", 5);
                            client.recordEvent(GrantActionHandler.create(46, 8, ErrorDismissListener.EMPTY_RESPONSE));
                            debugMessage = "Item is unavailable for purchase.";
                            responseCode = 4;
                            list = null;
                            break;
                        } else {
                            // Each JSON string becomes a SkuDetails in reply order. One string
                            // that fails to parse aborts every batch with code 6.
                            int j = 0;
                            while (true) {
                                if (j >= detailsList.size()) {
                                    break;
                                }
                                String skuDetailsJson = (String) detailsList.get(j);
                                SkuDetails skuDetails1;
                                try {
                                    skuDetails1 = new SkuDetails(skuDetailsJson);
                                } catch (JSONException e1) {
                                    int logLevel = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    client.recordEvent(GrantActionHandler.create(47, 8, ErrorDismissListener.of(6, "Error trying to decode SkuDetails.")));
                                    responseCode = 6;
                                    debugMessage = "Error trying to decode SkuDetails.";
                                    list = null;
                                    // The labeled break leaves the batch loop as well, not just
                                    // this inner loop.
                                    break loop;
                                }
                                q_2.d("BillingClient", "Got sku details: ".concat(skuDetails1.toString()));
                                list.add(skuDetails1);
                                j++;
                            }
                        }
                    } else {
                        // A reply without DETAILS_LIST ends the query either way: a nonzero code
                        // is passed on with its debug message, and a zero code is reported as 6.
                        responseCode = q_2.a(skuDetails, "BillingClient");
                        debugMessage = q_2.c(skuDetails, "BillingClient");
                        if (responseCode != 0) {
                            Log.isLoggable("BillingClient", 5);
                            client.recordEvent(GrantActionHandler.create(23, 8, ErrorDismissListener.of(responseCode, debugMessage)));
                        } else {
                            Log.isLoggable("BillingClient", 5);
                            client.recordEvent(GrantActionHandler.create(45, 8, ErrorDismissListener.of(6, debugMessage)));
                            responseCode = 6;
                        }
                        break;
                    }
                    // Advances by the batch size after a full batch; every other path above leaves
                    // the loop with break.
                    i += 20;
                }

                // The listener is called synchronously from call(), once per run, and the task
                // itself returns null.
                listener.onSkuDetailsResponse(ErrorDismissListener.of(responseCode, debugMessage), list);
                return null;
            }
            case 1: {
                CourseItemViewHolder client = (CourseItemViewHolder) this.target;
                String skuType = (String) this.input;
                q_2.d("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(skuType)));
                ArrayList<Purchase> manageSubsPurchasesList = new ArrayList();
                // Extra parameter support decides both whether pending purchases are enabled and
                // which request form is used below.
                boolean enablePendingPurchases = client.purchasesExtraParamsSupported;
                // Null on the first page; afterwards it holds the token from the previous reply.
                String continueToken = null;
                ResultHolder queryResult;
                Bundle optionalParams = new Bundle();
                optionalParams.putString("playBillingLibraryVersion", client.libraryVersion);
                if (enablePendingPurchases) {
                    optionalParams.putBoolean("enablePendingPurchases", true);
                }
                // Requests one page per pass until a reply carries no continuation token or a step
                // fails; every exit sets queryResult.
                outer:while (true) {
                    Bundle ownedItems;
                    try {
                        if (client.purchasesExtraParamsSupported) {
                            z2 service = client.service;
                            // The request version is 19 when the client supports it and 9
                            // otherwise, sent on transaction 11 with the optional bundle. The
                            // fallback sends version 3 on transaction 4 with no bundle.
                            int i = true != client.apiVersion19Supported ? 9 : 19;
                            String packageName = client.context.getPackageName();
                            x2_2 stub = (x2_2) service;
                            Parcel parcel = stub.P();
                            parcel.writeInt(i);
                            parcel.writeString(packageName);
                            parcel.writeString(skuType);
                            parcel.writeString(continueToken);
                            int parcelFlag = a3_2.a;
                            parcel.writeInt(1);
                            optionalParams.writeToParcel(parcel, 0);
                            Parcel reply = stub.o0(parcel, 11);
                            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            ownedItems = (Bundle) a3_2.a(reply);
                            reply.recycle();
                        } else {
                            z2 service = client.service;
                            String packageName = client.context.getPackageName();
                            x2_2 stub = (x2_2) service;
                            Parcel parcel = stub.P();
                            parcel.writeInt(3);
                            parcel.writeString(packageName);
                            parcel.writeString(skuType);
                            parcel.writeString(continueToken);
                            Parcel reply = stub.o0(parcel, 4);
                            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            ownedItems = (Bundle) a3_2.a(reply);
                            reply.recycle();
                        }
                    } catch (Exception e) {
                        {
                            // A failed call ends the query with SERVICE_DISCONNECTED and no
                            // purchase list, dropping pages already gathered.
                            ResponseResult responseCodea = ErrorDismissListener.SERVICE_DISCONNECTED;
                            client.recordEvent(GrantActionHandler.create(52, 9, responseCodea));
                            Log.isLoggable("BillingClient", 5);
                            queryResult = new ResultHolder(26, responseCodea, null);
                            break ;
                        }
                    }
                    // Pairs the outcome with a reason number; the number is recorded as an event
                    // only when the outcome is not OK.
                    AlertDialogBuilder responseCodea;
                    if (ownedItems == null) {
                        int logLevel = q_2.a;
                        Log.isLoggable("BillingClient", 5);
                        responseCodea = new AlertDialogBuilder(ErrorDismissListener.INTERNAL_ERROR, 54);
                    } else {
                        // A nonzero code from the reply is wrapped with its debug message and
                        // becomes the query result.
                        int responseCodeFromBundle = q_2.a(ownedItems, "BillingClient");
                        String debugMessage = q_2.c(ownedItems, "BillingClient");
                        ResponseResult responseCode1 = ResponseResult.newBuilder();
                        responseCode1.responseCode = responseCodeFromBundle;
                        responseCode1.debugMessage = debugMessage;
                        ResponseResult builtResult = responseCode1.build();
                        if (responseCodeFromBundle != 0) {
                            Log.isLoggable("BillingClient", 5);
                            responseCodea = new AlertDialogBuilder(builtResult, 23);
                        } else {
                            // All three parallel lists must be present and non-null. A missing key
                            // gives reason 55, and a null product, purchase or signature list
                            // gives 56, 57 or 58, each with INTERNAL_ERROR.
                            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                                Log.isLoggable("BillingClient", 5);
                                responseCodea = new AlertDialogBuilder(ErrorDismissListener.INTERNAL_ERROR, 55);
                            } else {
                                ArrayList productList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                ArrayList purchaseList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                ArrayList signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                                if (productList == null) {
                                    Log.isLoggable("BillingClient", 5);
                                    responseCodea = new AlertDialogBuilder(ErrorDismissListener.INTERNAL_ERROR, 56);
                                } else if (purchaseList == null) {
                                    Log.isLoggable("BillingClient", 5);
                                    responseCodea = new AlertDialogBuilder(ErrorDismissListener.INTERNAL_ERROR, 57);
                                } else if (signatureList == null) {
                                    Log.isLoggable("BillingClient", 5);
                                    responseCodea = new AlertDialogBuilder(ErrorDismissListener.INTERNAL_ERROR, 58);
                                } else {
                                    responseCodea = new AlertDialogBuilder(ErrorDismissListener.OK, 1);
                                }
                            }
                        }
                    }
                    ResponseResult responseResult = (ResponseResult) responseCodea.result;
                    // The result is compared by identity against the OK constant set only by the
                    // validation branch above.
                    if (responseResult != ErrorDismissListener.OK) {
                        client.recordEvent(GrantActionHandler.create(responseCodea.reason, 9, responseResult));
                        queryResult = new ResultHolder(26, responseResult, null);
                        break;
                    }
                    // The lists are read again here because the earlier variables were scoped to
                    // the validation branch.
                    ArrayList productList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList purchaseList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // Set when a purchase without a token was found.
                    boolean drm = false;
                    // Index i pairs the purchase data, signature and sku at the same position. The
                    // signature and sku lists therefore need at least as many entries as the
                    // purchase list, or get() throws IndexOutOfBoundsException.
                    for (int i = 0; i < purchaseList.size(); i++) {
                        {
                            String purchaseData = (String) purchaseList.get(i);
                            String signature = (String) signatureList.get(i);
                            String sku = (String) productList.get(i);
                            q_2.d("BillingClient", "Sku is owned: ".concat(String.valueOf(sku)));
                            Purchase purchase=null;
                            try {
                                // A purchase whose JSON fails to parse ends the whole query with
                                // INTERNAL_ERROR and leaves the outer loop.
                                purchase = new Purchase(purchaseData, signature);
                            } catch (JSONException e2) {
                                {
                                    Log.isLoggable("BillingClient", 5);
                                    ResponseResult r = ErrorDismissListener.INTERNAL_ERROR;
                                    client.recordEvent(GrantActionHandler.create(51, 9, r));
                                    queryResult = new ResultHolder(26, r, null);
                                    break outer;
                                }
                            }
                            JSONObject v = purchase.c;
                            // The token is read from the token key, falling back to purchaseToken.
                            // A purchase with neither is still kept, but it flags the page.
                            String purchaseToken = v.optString("token", v.optString("purchaseToken"));
                            if (TextUtils.isEmpty(purchaseToken)) {
                                Log.isLoggable("BillingClient", 5);
                                drm = true;
                            }
                            manageSubsPurchasesList.add(purchase);
                        }
                    }
                    // Records at most one event per page, however many purchases lacked a token;
                    // the flag starts false again on each page.
                    if (drm) {
                        client.recordEvent(GrantActionHandler.create(26, 9, ErrorDismissListener.INTERNAL_ERROR));
                    }
                    // An empty or absent token marks the last page, and the accumulated list
                    // becomes the OK result; otherwise the next pass asks for the following page
                    // with this token.
                    continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    q_2.d("BillingClient", "Continuation token: ".concat(String.valueOf(continueToken)));
                    if (TextUtils.isEmpty(continueToken)) {
                        queryResult = new ResultHolder(26, ErrorDismissListener.OK, manageSubsPurchasesList);
                        break;
                    }
                }
                List ownedPurchases = (List) queryResult.items;
                // Failing paths leave items null; in that case the listener gets e.k() instead of
                // the null list.
                if (ownedPurchases != null) {
                    ((ActivityContext) this.extra).onPurchasesResponse((ResponseResult) queryResult.result, ownedPurchases);
                } else {
                    ((ActivityContext) this.extra).onPurchasesResponse((ResponseResult) queryResult.result, com.google.android.gms.internal.play_billing.e.k());
                }
                return null;
            }
            case 2: {
                CourseItemViewHolder client = (CourseItemViewHolder) this.target;
                String skuType = (String) this.input;
                // Sends a single request with no paging or error handling: version 3, the given
                // item type and token, and a trailing null string, on transaction 3. Whatever the
                // call throws reaches the caller of call(), and the reply bundle is returned
                // unchecked.
                String continueToken = (String) this.extra;
                z2 service = client.service;
                String packageName = client.context.getPackageName();
                x2_2 stub = (x2_2) service;
                Parcel parcel = stub.P();
                parcel.writeInt(3);
                parcel.writeString(packageName);
                parcel.writeString(skuType);
                parcel.writeString(continueToken);
                parcel.writeString(null);
                Parcel reply = stub.o0(parcel, 3);
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle skuDetails = (Bundle) a3_2.a(reply);
                reply.recycle();
                return skuDetails;
            }
            // Preference reads cast the default to each getter's boxed type. A default of the
            // wrong type throws ClassCastException, and a null one throws NullPointerException
            // when unboxed.
            case 3:
                return ((android.content.SharedPreferences)this.target).getBoolean((String)this.input, (Boolean)this.extra);
            case 4:
                return ((android.content.SharedPreferences)this.target).getInt((String)this.input, (Integer)this.extra);
            case 5:
                return ((android.content.SharedPreferences)this.target).getLong((String)this.input, (Long)this.extra);
            // Every type not matched above, not only 6, reads a string preference, where a null
            // default is accepted.
            default:
                return ((android.content.SharedPreferences)this.target).getString((String)this.input, (String)this.extra);
        }
    }
}
