/*
 * Clears the search state when the search is closed, and starts the swipe refresh indicator when a
 * list item is tapped.
 */
package app.welvetra.schedule;

import android.view.View;

import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.utils.ItemClickListener;

import app.search.SearchCloseListener;

/**
 * Implements ItemClickListener (onclick of items) and SearchCloseListener (search-cleared).
 */
public final class ScheduleListRefreshCallbacks implements ItemClickListener, SearchCloseListener {
    public final GSActivityScheduleList list;

    public ScheduleListRefreshCallbacks(GSActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onSearchClosed() {
        // No filterItems call follows, unlike in the search-text callbacks, so the list is not
        // refiltered here.
        list.pendingRefresh = false;
        list.searchQuery = null;
    }

    @Override
    public void onItemClick(int position, View view) {
        list.swipeRefreshLayout.setRefreshing(true);
        String.valueOf(position);
    }
}
