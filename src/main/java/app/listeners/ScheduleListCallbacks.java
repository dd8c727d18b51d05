/*
 * Handles search closing and pull-to-refresh on LegendActivityScheduleList by resetting the list's
 * state on that activity.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.search.SearchCloseListener;
import com.albelix.legend.LegendActivityScheduleList;

public final class ScheduleListCallbacks implements OnRefreshListener, SearchCloseListener {
    public final LegendActivityScheduleList scheduleList;

    public ScheduleListCallbacks(LegendActivityScheduleList legendActivityScheduleList) {
        this.scheduleList = legendActivityScheduleList;
    }

    @Override
    public void onSearchClosed() {
        this.scheduleList.isSearching = false;
        this.scheduleList.searchQuery = null;
        // Rebuilds the options menu so it reflects isSearching being false.
        this.scheduleList.invalidateOptionsMenu();
    }

    @Override
    public void onRefresh() {
        this.scheduleList.pagingHelper.setHasMoreDataToLoad(false);
        LegendActivityScheduleList legendActivityScheduleList = this.scheduleList;
        ViewState state = legendActivityScheduleList.getPageState(legendActivityScheduleList.selectedIndex);
        // Only the state for selectedIndex is reset; if none exists, only the reload below runs.
        if (state != null) {
            state.cache.clear();
            state.index = 0;
            state.flag = false;
            state.enabled = false;
            state.count = 0;
        }
        LegendActivityScheduleList legendActivityScheduleList2 = this.scheduleList;
        // The page number is read after the reset, so it comes from the cleared state.
        legendActivityScheduleList2.loadPage(legendActivityScheduleList2.nextPageNumber());
    }
}
