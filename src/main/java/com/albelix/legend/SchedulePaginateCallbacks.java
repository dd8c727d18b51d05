package com.albelix.legend;

import app.listeners.ViewState;
import com.paginate.Paginate;

/**
 * The Legend schedule list's paging callbacks: the next page of the selected day is asked for
 * when the list scrolls near its end, unless that day is loading or has no more pages.
 */
public final class SchedulePaginateCallbacks implements Paginate.Callbacks {
    public final LegendActivityScheduleList list;

    public SchedulePaginateCallbacks(LegendActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onLoadMore() {
        ViewState state = list.getOrCreatePageState(list.selectedIndex);
        list.loadPage(state.index + 1);
    }

    @Override
    public boolean isLoading() {
        return list.getOrCreatePageState(list.selectedIndex).enabled;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return list.getOrCreatePageState(list.selectedIndex).flag;
    }
}
