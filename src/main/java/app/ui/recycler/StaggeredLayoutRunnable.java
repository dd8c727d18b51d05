package app.ui.recycler;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredLayoutRunnable implements Runnable {
    /**
     * 0 resets the span cache and relayouts.
     */
    public final int kind;
    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredLayoutRunnable(StaggeredGridLayoutManager staggeredGridLayoutManager, int i) {
        this.kind = i;
        this.layoutManager = staggeredGridLayoutManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Clears the cached span assignments and lays out again, so no old span assignment
                // is left over.
                this.layoutManager.invalidateSpanAssignments();
                return;
            default:
                return;
        }
    }
}
