/*
 * Implements AbsListView.OnScrollListener with empty bodies, so scroll events and scroll-state
 * changes are ignored.
 */
package app.listeners;

import android.widget.AbsListView;

/**
 * No operation scroll listener.
 */
public final class NoOpScrollListener implements AbsListView.OnScrollListener {

    public NoOpScrollListener() {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
