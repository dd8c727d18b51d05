package app.actions;

import android.os.Trace;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;

import com.android.billingclient.api.Purchase;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.cart2.CallbackAdapter;
import app.subscriptions.PurchaseRecord;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import t1.w1_2;

/**
 * One runnable for two jobs: mode 0 reports a purchase lookup, other modes measure text in the
 * background.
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
    * Arguments are stored in a shuffled order, offer into payload and tracker into offer and so
    * on; callers must pass values matching the fields each mode reads.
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
            // A lookup error and a missing record both log the not-found event; only the error
            // case adds the message.
            if (x != null) {
               x.printStackTrace();
               AnalyticsEventRecorder p = new AnalyticsEventRecorder();
               p.putHeadParam(AnalyticsEventType.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(), "eventType");
               BillingManager.addPurchaseDetails(p, y, null);
               p.putBodyParam("error", x.getLocalizedMessage());
               p.recordEvent();
               p.flushEvents();
            } else {
               if (z == null) {
                  AnalyticsEventRecorder p = new AnalyticsEventRecorder();
                  p.putHeadParam(AnalyticsEventType.MF_SUBSCRIPTION_NOT_FOUND_IN_CLIENT.getValue(), "eventType");
                  BillingManager.addPurchaseDetails(p, y, null);
                  p.recordEvent();
                  p.flushEvents();
               } else {
                  z2.putBodyParam("subscriptionId", z.getSubscriptionId());
                  // A found record is submitted and its details are added to the caller's event
                  // before it is flushed.
                  manager.submitPurchase(z, new CallbackAdapter(manager, 3));
                  BillingManager.addPurchaseDetails(z2, y, t);
                  z2.recordEvent();
                  z2.flushEvents();
               }
            }
            break;
         }
         default: {
            t1.u1_2 style = (t1.u1_2) holder;
            f2.a0_2 direction = (f2.a0_2) error;
            List<?> list = (List<?>) payload;
            t1.e text = (t1.e) offer;
            f2.e density = (f2.e) tracker;
            androidx.compose.ui.text.font.y_2 fontResolver = (androidx.compose.ui.text.font.y_2) extra;
            // The trace section is ended in finally so it closes even when measuring throws.
            Trace.beginSection("BackgroundTextMeasurement");
            try {
               MutableSnapshot snapshot = Snapshot.Companion.takeMutableSnapshot(null, null);
               try {
                  // Measuring inside its own mutable snapshot keeps state reads off the caller's
                  // snapshot; the previous one is always restored.
                  Snapshot previous = snapshot.makeCurrent();
                  try {
                     t1.u1_2 resolved = w1_2.resolveDefaults(style, direction);
                     if (list == null) {
                        // A null list is treated as empty.
                        list = CollectionsKt.emptyList();
                     }
                     new t1.a0_2(text, resolved, list, density, fontResolver).c();
                  } finally {
                     snapshot.restoreCurrent(previous);
                  }
               } catch (Throwable failure) {
                  // the snapshot is only disposed here on failure; on success it is applied first
                  snapshot.dispose();
                  throw failure;
               }
               // check() throws if applying the snapshot failed; dispose still follows only on
               // success.
               snapshot.apply().check();
               snapshot.dispose();
            } finally {
               Trace.endSection();
            }
         }
      }
   }
}
