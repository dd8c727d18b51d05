/*
 * Removes one item from a FavouriteListAdapter, then refreshes its rows and the owning screen's
 * empty state. Mode 0 does none of this itself; it posts a mode-1 copy to the UI thread, so the
 * removal can be started from another thread.
 */
package app.legend.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.legend.LegendFavouritesListActivity;

import app.cart.ui.EventDispatcher;

public final class DeleteCallback implements Runnable {

    public final int mode;
    public final FavouriteListAdapter target;
    public final int arg;

    public DeleteCallback(FavouriteListAdapter target,int i,int mode) {
        this.mode = mode;
        this.target = target;
        this.arg = i;
    }

    @Override
    public final void run() {
        int arg = this.arg;
        FavouriteListAdapter target = this.target;
        switch (mode) {
            case 0:
                // Repeat the removal on the UI thread
                ThreadUtils.runOnUiThread(new DeleteCallback(target, arg, 1));
                return;
            default:
                target.getClass();
                // A stale position or a null adapter list ends the run silently. If the removal
                // itself fails, no notify calls are made.
                try {
                    target.items.remove(arg);
                    target.notifyItemRemoved(arg);
                    // Rebinds the rows that shifted: with 5 items and arg 2, the removal leaves 4,
                    // so rows 2 and 3 are refreshed.
                    target.notifyItemRangeChanged(arg, target.items.size() - arg);
                    target.notifyDataSetChanged();
                    EventDispatcher view = (EventDispatcher) target.selected;
                    if (view != null) {

                       LegendFavouritesListActivity owner = ((LegendFavouritesListActivity) view.target);
                       owner.updateEmptyState();
                    }
                } catch (final IndexOutOfBoundsException | NullPointerException ignore) {
                }
                return;
        }
    }
}
