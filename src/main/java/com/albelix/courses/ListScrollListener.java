/*
 * One scroll listener serves three kinds of list host: kind 0 is a CourseListFragment, kind 1 an
 * ActivityListFragment and kind 2 a BookingsController. In each case onScroll enables the host's
 * pull-to-refresh only while the list is at its top, so a downward swipe elsewhere in the list
 * scrolls it instead of refreshing. target is cast on every scroll event according to kind, so it
 * must have the matching type.
 */
package com.albelix.courses;

import android.widget.AbsListView;

import app.booking.callbacks.ActivityListFragment;
import app.booking.callbacks.BookingsController;


public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    /**
     * Cast on each event rather than stored typed, so a mismatched kind fails at the first scroll.
     */
    public final Object target;

    public ListScrollListener( Object target,  int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView v,  int scrollState) {

        // Kinds 0 to 2 only watch the scroll state here; the list callbacks are in onScroll.
        switch (kind) {
            case 0: onScrollIdle(v, scrollState); return;
            case 1: onScrollFling(v, scrollState); return;
            case 2: onScrollState(v, scrollState); return;
            default:
                break;
        }
    }

    private void onScrollFling( final AbsListView v,  int  firstVisibleItem) { }

    private void onScrollIdle( final AbsListView v,  int firstVisibleItem) {}

    private void onScrollState( final AbsListView v,  int firstVisibleItem) {}


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        switch (kind) {
            case 0 : onMScrollListenerImp( ((CourseListFragment) this.target),  view,  firstVisibleItem,
                    visibleItemCount,  totalItemCount); return;
            case 1:
                // Kinds 1 and 2 check only the first visible position, so a top row that is partly
                // scrolled off still allows refresh.
                if(firstVisibleItem == 0) {
                    ((ActivityListFragment)this.target).refreshLayout.setEnabled(true);
                }else {
                    ((ActivityListFragment)this.target).refreshLayout.setEnabled(false);
                }
                break;
            case 2:
                if(firstVisibleItem == 0) {
                    ((BookingsController)this.target).refreshLayout.setEnabled(true);
                }else {
                    ((BookingsController)this.target).refreshLayout.setEnabled(false);
                }
                break;
            default: break;
        }

    }

    // Pull-to-refresh is only enabled while the list is scrolled to its very top
    private void onMScrollListenerImp( CourseListFragment a, AbsListView view, int firstVisibleItem, int visibleItemCount,
                                       int totalItemCount) {

        // Kind 0 also needs the first row's top edge at or below the list's top. For example, row
        // 0 with top -30 disables refresh and top 0 enables it. A missing or empty list counts as
        // top 0.
        int firstVisibleTopItem = 0;
        if (null == a.listView || a.listView.getChildCount() == 0) {
            firstVisibleTopItem = 0;
        } else {
            firstVisibleTopItem = a.listView.getChildAt(0).getTop();
        }

        // The fragment must be attached to a CoursesListActivity whose swipeRefresh is already
        // set, or the cast or the call below fails.
        CoursesListActivity act = (CoursesListActivity) a.getActivity();


        boolean isRefreshEnabled = firstVisibleItem == 0 && firstVisibleTopItem
                >= 0;

        act.swipeRefresh.setEnabled(isRefreshEnabled);
    }
}
