/*
 * Requests the next page of a paged list when the user scrolls to its end. The kind value chooses
 * which screen the target object is. On each scroll callback the listener checks that screen's
 * loading flag, its adapter's item list and the layout manager's last fully visible row. When that
 * row is the final item, it raises the screen's pageNo and calls the screen's page-loading method.
 * The screen's loading flag must be true while a request runs, or each further scroll callback at
 * the bottom would advance the page again.
 */
package app.ui.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;


public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Selects the screen type that target is cast to; a mismatch throws ClassCastException on the
     * first scroll.
     */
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
        int kind = this.kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // 2, 3 and other values page
        // completed workouts, favourites and recently viewed.
        switch (this.kind) {
            case 2:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                    // With an empty list both sides are -1, because the manager reports no visible
                    // position as -1, so a page is still requested.
                    if (!activity.loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.items.size() - 1) {
                        // The page number is raised before the call, so the load already sees the
                        // next page number.
                        activity.pageNo++;
                        CompletedWorkoutsActivity.loadPage(activity);
                    }
                    return;
                }
            case 3:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    FavListActivity activity = (FavListActivity) target;
                    if (!activity.loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.items.size() - 1) {
                        activity.pageNo++;
                        FavListActivity.loadPage(activity);
                    }
                    return;
                }
            default:
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
                    if (!activity.loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.items.size() - 1) {
                        activity.pageNo++;
                        RecentlyViewedActivity.requestPage(activity);
                    }
                    return;
                }
        }
    }
}
