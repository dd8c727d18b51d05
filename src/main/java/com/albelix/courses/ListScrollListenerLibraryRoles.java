/*
 * Lines moved unchanged out of ListScrollListener.java: kind 3 was AppCompat's ListPopupWindow
 * scroll listener merged in; the library keeps its own.
 * Not compiled (build/excluded); each block is headed by its line in the first commit's ListScrollListener.java.
 */
package com.albelix.courses;

import android.widget.AbsListView;
import android.widget.PopupWindow;
import app.booking.callbacks.ActivityListFragment;
import app.booking.callbacks.BookingsController;
import p.a2_2;

final class ListScrollListenerLibraryRoles {
    // ---- first commit line 33
                // Dismiss the popup's pending resize once the user starts touch-scrolling
                a2_2 tView = ((a2_2) this.target);
                Runnable hide = tView.C;
                PopupWindow window = tView.K;

                // Only acts while the user drags the list and the popup has content and needs the
                // input method.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && window.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED && window.getContentView() != null) {
                    // The queued callback is removed before running it directly so it does not run
                    // a second time.
                    tView.G.removeCallbacks(hide);
                    hide.run();
                }

}
