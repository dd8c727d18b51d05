/*
 * Runs on the UI thread to finish a stored-purchase lookup. On an error or a missing record it
 * sends a subscription-not-found analytics event built from the Play purchase. On a found record
 * it submits that record to the server through BillingManager, then records the caller's event
 * with the purchase details and SKU. Only mode 0 does anything; other modes fall through the
 * switch.
 */
package app.actions;

import com.android.billingclient.api.Purchase;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.cart2.CallbackAdapter;
import app.subscriptions.PurchaseRecord;

import java.io.Serializable;

/**
 * Reports the lookup of a stored purchase (mode 0): a found record is submitted to the server.
 */
public final class BackgroundPurchaseTask implements Runnable {
   public final int mode;
   public final Object holder;
   public final Object offer;
   public final Object payload;
   public final Object tracker;
   public final Serializable error;
   public final Object extra;

   /**
    * Arguments are stored by position in a shifted order: the third goes to payload, the fourth to
    * offer and the fifth to tracker. PurchaseAcknowledger passes purchase, record and event in
    * that order, so payload holds the Purchase, offer holds the PurchaseRecord and tracker holds
    * the recorder that run casts them to.
    */
   public BackgroundPurchaseTask(Object y, Serializable x, Object offer, Object tracker, Object payload, Object source, int action) {
      this.mode = action;
      this.holder = y;
      this.error = x;
      this.payload = offer;
      this.offer = tracker;
      this.tracker = payload;
      this.extra = source;
   }

   @Override public final void run() {
      switch(mode) {
         case 0: {
            BillingManager manager = (BillingManager) this.holder;
            Throwable x = (Throwable) this.error;
            Purchase y = (Purchase) payload;
            PurchaseRecord z = (PurchaseRecord) offer;
            AnalyticsEventRecorder       z2 = (AnalyticsEventRecorder) tracker;
            String t = (String) extra;
            if (x != null) {
               x.printStackTrace();
               AnalyticsEventRecorder p = new AnalyticsEventRecorder();
               p.putHeadParam(AnalyticsEventType.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(), "eventType");
               BillingManager.addPurchaseDetails(p, y, null);
               p.putDetailParam("error", x.getLocalizedMessage());
               p.recordEvent();
               p.flushEvents();
            } else {
               // A null record without an error means the lookup finished but found nothing; it is
               // reported with the same event type, only without an error detail.
               if (z == null) {
                  AnalyticsEventRecorder p = new AnalyticsEventRecorder();
                  p.putHeadParam(AnalyticsEventType.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(), "eventType");
                  BillingManager.addPurchaseDetails(p, y, null);
                  p.recordEvent();
                  p.flushEvents();
               } else {
                  z2.putDetailParam("subscriptionId", z.getSubscriptionId());
                  manager.submitPurchase(z, new CallbackAdapter(manager, 3));
                  BillingManager.addPurchaseDetails(z2, y, t);
                  z2.recordEvent();
                  z2.flushEvents();
               }
            }
            break;
         }
      }
   }
}
