/*
 * Runs a deferred action on a StaggeredGridLayoutManager, picked by kind. Kind 0 resets the
 * manager's span lookup and then calls o0, and any other kind calls D0.
 */
package app.ui.recycler;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

import spans.SpanLookup;

public final class StaggeredLayoutRunnable implements Runnable {
    public final int kind;
    public final StaggeredGridLayoutManager layoutManager;

    /**
     * kind is fixed here and decides which branch run takes.
     */
    public StaggeredLayoutRunnable(StaggeredGridLayoutManager staggeredGridLayoutManager, int i) {
        this.kind = i;
        this.layoutManager = staggeredGridLayoutManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Clears the cached span assignments before laying out again.
                StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
                SpanLookup lookup = staggeredGridLayoutManager.B;
                // The array keeps its length but every slot becomes -1; when data is null, only
                // entries is cleared.
                int[] data = (int[]) lookup.data;
                if (data != null) {
                    Arrays.fill(data, -1);
                }
                lookup.entries = null;
                staggeredGridLayoutManager.o0();
                return;
            default:
                this.layoutManager.D0();
                return;
        }
    }
}
