package app.actions;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.albelix.IAP.IapWebviewController;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.cart.ui.EventDispatcher;
import app.lambdas.ActivityContext;
import app.session.AppSession;
import g4.x0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing listener that handles purchase updates and SKU query results for the paywall.
 */
public final class PurchaseResultListener implements r6.b_2 {
   public final BillingManager manager;

   public PurchaseResultListener(BillingManager manager) {
      this.manager = manager;
   }

   public void handlePurchasesUpdate(x0_2 result, List purchases) {
      BillingManager manager = this.manager;
      AnalyticsEventRecorder payload = BillingManager.createTransactionParams();
      payload.putHeadParam(AnalyticsEventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");
      try {
         String signature = BillingManager.recordBillingState(manager, payload, result);
         Purchase purch = BillingManager.findPurchase(manager, purchases);
         BillingManager.addPurchaseDetails(payload, purch, signature);
         // Response code 7 with no matching purchase queries existing "subs" purchases instead of
         // failing.
         if (purch == null && result.b == 7) {
            r6.a_2 billingClient = manager.billingClient;
            kf.c_2 queryParams = new kf.c_2(22, false);
            queryParams.d = "subs";
            billingClient.b(new oo.g_2(queryParams), new ActivityContext(6, this, payload, false));
         } else {
            int responseCode = result.b;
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
               String message = result.c;
               // An empty billing message falls back to the localized generic failure text.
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
         payload.putBodyParam("error", ex.getLocalizedMessage());
         payload.recordAndFlush();
      }
   }

   /**
    * Only a success code with a list is handled; only SKUs whose productId matches the pending
    * product start a purchase.
    */
   @Override public void g(x0_2 billingResult, ArrayList skuDetailsList) {
      if (billingResult.b == 0 && skuDetailsList != null) {
         for (int i = 0; i < skuDetailsList.size(); i++) {
            SkuDetails currentDetail = (SkuDetails) skuDetailsList.get(i);
            String productId = currentDetail.b.optString("productId");
            BillingManager manager2 = manager;
            PurchaseItem product2 = manager2.pendingProduct;
            boolean isSameId = productId.equals(product2.productId);
            if (isSameId) {
               // getCurrentUser must be non-null here or this throws.
               String memberId = AppSession.getInstance().getCurrentUser().getMemberId();
               ArrayList newSkuDetails = new ArrayList<>();
               newSkuDetails.add(currentDetail);
               // The list was just given one item, so the empty and size checks below never fire
               // in this path.
               boolean isEmpty = newSkuDetails.isEmpty();
               if (isEmpty) {
                  throw new IllegalArgumentException("Details of the products must be provided.");
               }
               if (isEmpty) {
                  throw null;
               }
               if (newSkuDetails.contains(null)) {
                  throw new IllegalArgumentException("SKU cannot be null.");
               }

               if (newSkuDetails.size() > 1) {
                  SkuDetails firstDetails = (SkuDetails) newSkuDetails.get(0);
                  String second = firstDetails.a();
                  int count2 = newSkuDetails.size();
                  for (int i2 = 0; i2 < count2; i2++) {
                     SkuDetails skuInArray = (SkuDetails) newSkuDetails.get(i2);
                     boolean third = second.equals("play_pass_subs");
                     if (!third) {
                        String x = skuInArray.a();
                        third = x.equals("play_pass_subs");
                        if (!third) {
                           third = second.equals(skuInArray.a());
                           if (!third) {
                              throw new IllegalArgumentException("SKUs should have the same type.");
                           }
                        }
                     }
                  }
                  String jsonPackage = firstDetails.b.optString("packageName");
                  int count3 = newSkuDetails.size();

                  for (int i3 = 0; i3 < count3; i3++) {
                     SkuDetails skuInArray = (SkuDetails) newSkuDetails.get(i3);
                     String x = skuInArray.a();
                     boolean bx = second.equals("play_pass_subs");
                     if (!bx) {
                        bx = x.equals("play_pass_subs");
                        if (!bx) {
                           bx = jsonPackage.equals(skuInArray.b.optString("packageName"));
                           if (!bx) {
                              throw new IllegalArgumentException("All SKUs must have the same package name.");
                           }
                        }
                     }
                  }
               }

               a7.d_2 d = new a7.d_2();
               boolean z = !isEmpty;
               z = z && !((SkuDetails) newSkuDetails.get(0)).b.optString("packageName").isEmpty();
               d.a = z;
               d.b = memberId;
               // Both values checked are null, so hasOldSku is always 0 and this check never
               // throws.
               int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
               boolean noExternalTransactionId = TextUtils.isEmpty(null);
               if (hasOldSku != 0 && !noExternalTransactionId) {
                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
               }
               d.c = new ma.h_2(22);
               d.e = new ArrayList<>(newSkuDetails);
               d.d = com.google.android.gms.internal.play_billing.e.k();
               // The purchase flow is launched on the UI thread with the built parameters.
               manager2.webviewController.runOnUiThread(new DispatchRunnable(1, this, d));
            }
         }
      }
   }


}
