/*
 * Receives the outcome of a purchase-record lookup as a record and a Throwable, and moves the
 * handling onto the UI thread as a mode-0 BackgroundPurchaseTask, together with the Play purchase,
 * analytics event and SKU captured at construction.
 */
package app.actions;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.albelix.utils.AnalyticsEventRecorder;

import app.subscriptions.PurchaseRecord;

import java.util.function.BiConsumer;

public final class PurchaseAcknowledger implements BiConsumer {
   public final BillingManager manager;
   public final String sku;
   public final Purchase purchase;
   public final AnalyticsEventRecorder event;

   public PurchaseAcknowledger(BillingManager manager, Purchase purchase, AnalyticsEventRecorder event, String sku) {
      this.manager = manager;
      this.purchase = purchase;
      this.event = event;
      this.sku = sku;
   }

   @Override public final void accept(Object offer, Object throwable) {
      ThreadUtils.runOnUiThread(new BackgroundPurchaseTask(manager, (Throwable) throwable, purchase, (PurchaseRecord) offer, event, sku, 0));
   }
}
