/*
 * Receives Play Billing callbacks for one BillingManager. Purchase updates are logged to an
 * analytics event. They are then handed to the manager, re-queried when the item is already owned,
 * reported as cancelled, or turned into an error shown through the manager's dispatcher. SKU
 * detail results start the billing flow on the UI thread for the product the manager has pending.
 */
package app.actions;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.albelix.IAP.IapWebviewController;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.cart.ui.EventDispatcher;
import app.lambdas.ActivityContext;
import app.session.AppSession;

import java.util.List;

public final class PurchaseResultListener implements PurchasesUpdatedListener, SkuDetailsResponseListener {
   public final BillingManager manager;

   public PurchaseResultListener(BillingManager manager) {
      this.manager = manager;
   }

   @Override public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      BillingManager manager = this.manager;
      AnalyticsEventRecorder payload = BillingManager.createTransactionParams();
      payload.putHeadParam(AnalyticsEventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");
      try {
         String signature = BillingManager.recordBillingState(manager, payload, result);
         Purchase purch = BillingManager.findPurchase(manager, purchases);
         BillingManager.addPurchaseDetails(payload, purch, signature);
         // Response code 7 is ITEM_ALREADY_OWNED in Play Billing. With no matching purchase in the
         // update, owned subscriptions are queried again, and the event travels with the query
         // callback instead of being recorded here.
         if (purch == null && result.getResponseCode() == 7) {
            BillingClient billingClient = manager.billingClient;
            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(queryParams, new ActivityContext(6, this, payload, false));
         } else {
            int responseCode = result.getResponseCode();
            // Code 0 is OK: a matching purchase goes to the manager, while a success without one
            // is recorded as an item missing from context.
            if (responseCode == 0) {
               if (purch != null) {
                  manager.handlePurchaseUpdate(purch, signature);
               } else {
                  payload.putHeadParam(AnalyticsEventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType");
                  payload.recordEvent();
                  payload.flushEvents();
               }
            } else if (responseCode == 1) {
               EventDispatcher dispatcher = manager.billingClientBuilder;
               if (dispatcher != null) {
                  ((IapWebviewController) dispatcher.target).purchaseInProgress = false;
               }
               payload.recordAndFlush();
            } else {
               PurchaseErrorType errorCode = PurchaseErrorType.IAPERROR;
               String title = App.instance.getString(R.string.inapp_product_request_failed_title);
               String message = result.getDebugMessage();
               // A null or empty debug message falls back to the generic failure text, so the
               // error shown to the user still has a message.
               if (message == null || message.length() == 0) {
                  message = App.instance.getString(R.string.inapp_product_request_failed_message);
               }
               Object statusDetail = new TokenPair(title, message, errorCode);
               EventDispatcher dispatcher = manager.billingClientBuilder;
               if (dispatcher != null) {
                  dispatcher.onPageLoaded((TokenPair) statusDetail);
               }
               payload.recordAndFlush();
               return;
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         payload.putDetailParam("error", ex.getLocalizedMessage());
         payload.recordAndFlush();
      }
   }

   @Override public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
      if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
         for (int i = 0; i < skuDetailsList.size(); i++) {
            SkuDetails currentDetail = skuDetailsList.get(i);
            String productId = currentDetail.getSku();
            BillingManager manager2 = manager;
            // pendingProduct must be set before this response arrives, as SubscriptionPurchaseTask
            // does. Each returned SKU is compared against its productId, and only a match launches
            // the flow.
            PurchaseItem product2 = manager2.pendingProduct;
            boolean isSameId = productId.equals(product2.productId);
            if (isSameId) {
               String memberId = AppSession.getInstance().getCurrentUser().getMemberId();
               // The member id goes with the purchase, so the server can match the transaction.
               BillingFlowParams d = BillingFlowParams.newBuilder().setSkuDetails(currentDetail).setObfuscatedAccountId(memberId).build();
               manager2.webviewController.runOnUiThread(new DispatchRunnable(1, this, d));
            }
         }
      }
   }
}
