/*
 * Drives a schedule list screen from its search box and pull-to-refresh: query changes store the
 * text on the screen, mark a refresh pending and reapply filters, while a swipe reloads the
 * schedules.
 */
package app.zensalin;

import android.text.TextUtils;

import com.albelix.blClass.BLActivityScheduleList;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class ScheduleSearchListener implements OnRefreshListener, SearchView.OnQueryTextListener {
    public final BLActivityScheduleList list;

    public ScheduleSearchListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        BLActivityScheduleList list = this.list;
        list.pendingRefresh = true;
        // An empty or null query is stored as null, so typing then clearing leaves the same state
        // as no search.
        if (TextUtils.isEmpty(newText)) {
            list.searchQuery = null;
        } else {
            list.searchQuery = newText;
        }
        BLActivityScheduleList.applyFilters(list);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(final String text) {
        BLActivityScheduleList list = this.list;
        // Unlike onQueryTextChange, the submitted text is stored as given, without turning empty
        // into null.
        list.searchQuery = text;
        list.pendingRefresh = true;
        BLActivityScheduleList.applyFilters(list);
        list.searchView.clearFocus();
        // Returning true marks the query event handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public void onRefresh() {
        list.loadSchedules();
    }
}
