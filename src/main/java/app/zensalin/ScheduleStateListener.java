/*
 * Resets a schedule list screen's search state when its search view closes, and reloads its
 * schedules when a flash message is shown.
 */
package app.zensalin;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.search.SearchCloseListener;

public final class ScheduleStateListener implements SearchCloseListener, FlashMessageListener {
    public final BLActivityScheduleList list;

    public ScheduleStateListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onSearchClosed() {
        BLActivityScheduleList blActivity = this.list;
        // Closing clears pendingRefresh and the query without reapplying filters;
        // invalidateOptionsMenu then rebuilds the menu.
        blActivity.pendingRefresh = false;
        blActivity.searchQuery = null;
        blActivity.invalidateOptionsMenu();
    }

    @Override
    public void show(final FlashMessage flashMessage) {
        BLActivityScheduleList list = this.list;
        // The refresh spinner is switched on before loadSchedules starts, and the flash message is
        // hidden afterwards.
        list.swipeContainer.setRefreshing(true);
        list.loadSchedules();
        list.flashMessage.hide(true);
    }
}
