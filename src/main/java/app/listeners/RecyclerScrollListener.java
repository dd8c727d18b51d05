/*
 * RecyclerView scroll listener whose two overrides return at once, so attaching it leaves
 * scrolling behaviour as RecyclerView provides it.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.BaseActivity;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;

    public RecyclerScrollListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
    }

    private void onScrollIdle(RecyclerView recyclerView, int i) {
    }

    private void onScrollDragging(RecyclerView recyclerView, int i) {
    }

    private void onScrollSettling(RecyclerView recyclerView, int i) {
    }

    private void onScrollHalted(RecyclerView recyclerView, int i) {
    }

    private void onScrollHorizontal(RecyclerView recyclerView, int i, int i2) {
    }

    private void onScrollVertical(RecyclerView recyclerView, int i, int i2) {
    }

    private void onScrollAxisX(RecyclerView recyclerView, int i, int i2) {
    }

    private void onScrollAxisY(RecyclerView recyclerView, int i, int i2) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        return;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        return;
    }
}
