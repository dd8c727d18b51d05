package app.ui.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;

import headers.StickyHeaderController;

import lists.FastScrollHelper;
import lists.ScrollListener;

/**
 * One scroll listener for several targets; kind fixes what target is cast to.
 */
public final class InfiniteScrollListener extends ScrollListener {
    public final int kind;
    public final Object target;

    public InfiniteScrollListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onScrollEnd(RecyclerView recyclerView, int i) {}

    private final void onScrollIdle(RecyclerView recyclerView, int i) {}

    private final void onScrollStart(RecyclerView recyclerView, int i) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // kind is read and nothing is done for any scroll state.
        int kind = this.kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // 0 refreshes sticky headers; 1 drives the fast scroller; 2, 3 and other values page
        // completed workouts, favourites and recently viewed.
        switch (this.kind) {
            case 0:
                ((StickyHeaderController) target).refresh();
                return;
            case 1:
                {
                    // Recomputes which scrollbars are needed and where their thumbs sit.
                    FastScrollHelper scroller = (FastScrollHelper) target;
                    int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                    int verticalOffset = recyclerView.computeVerticalScrollOffset();
                    int minimumRange = scroller.scrollbarMinimumRange;
                    int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
                    int height = scroller.recyclerViewHeight;
                    // Needs content taller than the view and a view at least the minimum range
                    // high; otherwise no vertical bar.
                    scroller.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                    int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
                    int width = scroller.recyclerViewWidth;
                    boolean needHorizontal;
                    if (horizontalRange - width > 0 && width >= minimumRange) {
                        needHorizontal = true;
                    } else {
                        needHorizontal = false;
                    }
                    scroller.needHorizontalScrollbar = needHorizontal;
                    boolean needVertical = scroller.needVerticalScrollbar;
                    // With no bar needed, state goes to 0, and setState is skipped when already
                    // there.
                    if (!needVertical && !needHorizontal) {
                        if (scroller.state != 0) {
                            scroller.setState(0);
                        }
                    } else {
                        if (needVertical) {
                            float f1 = height;
                            // Centre equals (half the height plus offset) scaled by height over
                            // range; height 1000, offset 500, range 4000 gives 250.
                            scroller.verticalThumbCenterY = (int) ((f1 / 2.0F + verticalOffset) * f1 / verticalRange);
                            // Thumb length is height squared over range, capped at the height;
                            // 1000 by 1000 over 4000 gives 250.
                            scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                        }
                        if (scroller.needHorizontalScrollbar) {
                            float f1 = width;
                            // The same scaling along the horizontal axis, using width and the
                            // horizontal offset.
                            scroller.horizontalThumbCenterX = (int) ((f1 / 2.0F + horizontalOffset) * f1
                                    / horizontalRange);
                            scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                        }
                        int state = scroller.state;
                        // Only states 0 and 1 are moved to 1; any other state is left as it is.
                        if (state == 0 || state == 1) {
                            scroller.setState(1);
                        }
                    }
                    return;
                }
            case 2:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                    // Loads the next page once the last item is fully visible and no load runs;
                    // isLoading prevents a double request.
                    if (!activity.isLoading && layoutManager != null && layoutManager.O0() == activity.adapter.items.size() - 1) {
                        activity.page++;
                        CompletedWorkoutsActivity.loadPage(activity);
                    }
                    return;
                }
            case 3:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    FavListActivity activity = (FavListActivity) target;
                    // Same end-of-list paging, for favourites.
                    if (!activity.isLoading && layoutManager != null && layoutManager.O0() == activity.adapter.items.size() - 1) {
                        activity.page++;
                        FavListActivity.loadPage(activity);
                    }
                    return;
                }
            default:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
                    // Same end-of-list paging, for recently viewed; any kind above 3 arrives here.
                    if (!activity.isLoading && layoutManager != null && layoutManager.O0() == activity.adapter.items.size() - 1) {
                        activity.page++;
                        RecentlyViewedActivity.loadPage(activity);
                    }
                    return;
                }
        }
    }
}
