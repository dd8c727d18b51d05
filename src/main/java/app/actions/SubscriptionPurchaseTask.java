/*
 * Reports a successfully created subscription record, then starts the Play purchase for the chosen
 * method. Action 0 only re-posts the same task with action 1 onto the paywall's UI thread. There
 * the analytics events are built, and the paywall's BillingManager is created if absent, given the
 * pending product and a dispatcher, and then either queried for SKU details or connected.
 */
package app.actions;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.auth2.MfaApiRequest;
import app.cart.ui.EventDispatcher;
import app.lambdas.ActivityContext;
import app.subscriptions.PurchaseRecord;

import java.util.HashMap;

public final class SubscriptionPurchaseTask implements Runnable {
   public final PurchaseRecord offer;
   public final MfaApiRequest  source;
   public final int              action;
   public final LegendEventReporter owner;
   public final PurchaseItem method;

   public SubscriptionPurchaseTask(LegendEventReporter owner, PurchaseRecord offer, MfaApiRequest source, PurchaseItem method, int action) {
      this.action = action;
      this.owner = owner;
      this.offer = offer;
      this.source = source;
      this.method = method;
   }

   @Override public final void run() {
      switch (action) {
         case 0: {
            ((IapWebviewController) ((ActivityContext) owner.target).delegate).runOnUiThread(new SubscriptionPurchaseTask(owner, offer, source, method, 1));
            break;
         }
         default: {
            IapWebviewController x = (IapWebviewController) ((ActivityContext) owner.target).delegate;
            AnalyticsEventRecorder y = x.getAnalyticsParams();
            y.putHeadParam(AnalyticsEventType.MF_IAP_SUBSCRIPTION_CREATE_SUCCESS.getValue(), "eventType");
            // The subscription summary map pairs the record's method and product ids with the
            // fixed provider googleInAppPurchase.
            HashMap<String,String> map = new HashMap<>();
            String str = offer.getMethodId();
            map.put("methodId", str);
            String str2 = offer.getProductId();
            map.put("productId", str2);
            map.put("provider", "googleInAppPurchase");
            y.putDetailParam("subscriptionId", offer.getSubscriptionId());
            y.putDetailParam("subscription", map);
            y.putResponseParams(source, true);
            y.recordEvent();
            y.flushEvents();
            // Did click on method
            y = x.getAnalyticsParams();
            y.putHeadParam(AnalyticsEventType.MF_IAP_DID_CLICK_ON_SUBSCRIPTION_METHOD.getValue(), "eventType");

            y.putDetailParam("paywallUrl", x.url);
            PurchaseItem method2 = method;
            y.putDetailParam("methodId", method2.methodId);
            y.putDetailParam("productId", method2.productId);
            //initiate billingManager if needed
            if (x.billingClient == null) {
               x.billingClient = new BillingManager(x.getApplication(), x);
            }
            BillingManager b2 = x.billingClient;
            EventDispatcher d = new EventDispatcher(x, 2);
            // The pending product and dispatcher are set before any query or connection, because
            // the SKU details callback matches results against pendingProduct.
            b2.pendingProduct = method2;
            b2.billingClientBuilder = d;
            // A busy manager with a ready client queries SKU details at once; otherwise retryCount
            // is set to 2 and a new connection is started.
            if (b2.isBusy && b2.getBillingClient().isReady()) {
               b2.querySkuDetails();
            } else {
               b2.retryCount = 2;
               b2.startConnection();
            }
            break;
         }
      }
   }
}
