package com.albelix.personalComm;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.StickyHeaderDecoration;
import sticky.StickyHeaderController;

/**
 * One data observer class serving four targets, picked by kind: 0 clears a sticky-header cache, 1
 * forwards to a pagination wrapper, 2 lays out a RecyclerView again, and other kinds run the target.
 */
public final class MessageAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public MessageAdapterDataObserver(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        switch (this.kind) {
            default: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                ((RecyclerView)this.target).requestLayout();
                break;
            }
            case 1: {
                ((StickyHeaderController)this.target).wrapperAdapter.notifyDataSetChanged();
                ((StickyHeaderController)this.target).refresh();
                break;
            }
            case 0: {
                ((StickyHeaderDecoration)this.target).headerProvider.invalidate();
                ((StickyHeaderDecoration)this.target).rectCache.clear();
                break;
            }
        }
    }

    @Override
    public void onItemRangeChanged(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 1: {
                ((StickyHeaderController)this.target).wrapperAdapter.notifyItemRangeChanged(n, n2);
                ((StickyHeaderController)this.target).refresh();
                break;
            }
        }
    }

    @Override
    public void onItemRangeChanged(final int n, final int n2, final Object o) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                // Empty ranges schedule no update.
                if (n2 < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
            case 1: {
                ((StickyHeaderController)this.target).wrapperAdapter.notifyItemRangeChanged(n, n2, o);
                ((StickyHeaderController)this.target).refresh();
                break;
            }
            default: {
                super.onItemRangeChanged(n, n2, o);
                break;
            }
        }
    }

    @Override
    public void onItemRangeInserted(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                if (n2 < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
            case 1: {
                ((StickyHeaderController)this.target).wrapperAdapter.notifyItemRangeInserted(n, n2);
                ((StickyHeaderController)this.target).refresh();
                break;
            }
        }
    }

    @Override
    public void onItemRangeRemoved(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                if (n2 < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
            case 1: {
                ((StickyHeaderController)this.target).wrapperAdapter.notifyItemRangeRemoved(n, n2);
                ((StickyHeaderController)this.target).refresh();
                break;
            }
        }
    }

    public void triggerUpdate() {
        // The update runs with the next animation frame.
        final RecyclerView recyclerView = (RecyclerView)this.target;
        recyclerView.postOnAnimation(recyclerView::requestLayout);
    }
}
