/*
 * Removes one row from a favourites list adapter in two hops. Action 0 only posts a copy of itself
 * with action 1 to the UI thread. Any other action removes the item, notifies the adapter and asks
 * the favourites screen to refresh its empty state.
 */
package app.schedule;

import app.legend.ui.FavouriteListAdapter;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.info.CallbackAdapter;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;

public final class ScheduleActionRunnable implements Runnable {
    public final int action;
    public final FavouriteListAdapter scheduleList;
    public final int position;

    public ScheduleActionRunnable(FavouriteListAdapter scheduleList, int position, int action) {
        this.action = action;
        this.scheduleList = scheduleList;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (ScheduleActionRunnable.this.action) {
            case 0:
                // re-posts itself on the UI thread to do the actual removal
                ThreadUtils.runOnUiThread(new ScheduleActionRunnable(scheduleList, position, 1));
                return;
            default:
                // A position past the end of the list, or a null reference, ends this step
                // silently through the catch below.
                try {
                    scheduleList.items.remove(position);
                    scheduleList.notifyItemRemoved(position);
                    // Rebinds the rows from the removed position to the end; for example, 5 items
                    // left after removing index 2 gives a range of 3.
                    scheduleList.notifyItemRangeChanged(position, scheduleList.items.size() - position);
                    scheduleList.notifyDataSetChanged();
                    CallbackAdapter callback = (CallbackAdapter) scheduleList.selected;
                    // The hosting favourites activity is told to update its empty state only when
                    // the adapter's selected callback is set.
                    if(callback!=null){
                        MFActivityScheduleFavouriteList activity = (MFActivityScheduleFavouriteList) callback.target;
                        activity.updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException ignored) { }

        }
    }
}
