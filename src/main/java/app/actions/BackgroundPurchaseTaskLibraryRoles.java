// First-commit code that R8 merged into BackgroundPurchaseTask
// (app/actions/BackgroundPurchaseTask.java) and that the rebuilt BackgroundPurchaseTask no longer
// carries: bodies that compile only against the private code of the libraries they came from (the
// libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/merged-dispatchers.txt) and BackgroundPurchaseTask keeps the app's
// roles.
package app.actions;

// ---- BackgroundPurchaseTask.java, first commit lines 2-6

import android.os.Trace;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
// ---- BackgroundPurchaseTask.java, first commit lines 16-20
import java.util.List;

import kotlin.collections.CollectionsKt;

import t1.w1_2;
// ---- BackgroundPurchaseTask.java, first commit lines 87-124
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
