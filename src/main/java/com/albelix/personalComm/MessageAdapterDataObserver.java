/*
 * Chooses its work from both the adapter event and the kind. A full onChanged uses each of the
 * three targets; for range events, kind 3 runs its Runnable on every insert, removal and change,
 * kind 2 schedules a relayout for inserts, removals and payload changes of at least one item but
 * not for a plain range change, and other kinds do nothing. The target must match what its kind
 * casts to, or a ClassCastException is thrown on the first event.
 */
package com.albelix.personalComm;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * One data observer class serving three targets, picked by kind: 0 clears a sticky-header cache, 2
 * lays out a RecyclerView again, and other kinds run the target.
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
            case 0: {
                ((StickyRecyclerHeadersDecoration)this.target).invalidateHeaders();
                break;
            }
        }
    }

    @Override
    public void onItemRangeChanged(final int positionStart, final int itemCount) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
        }
    }

    @Override
    public void onItemRangeChanged(final int positionStart, final int itemCount, final Object payload) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                // Empty ranges schedule no update.
                if (itemCount < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
            default: {
                // The superclass forwards to the two-argument onItemRangeChanged, which has no
                // case for these kinds, so they end up doing nothing.
                super.onItemRangeChanged(positionStart, itemCount, payload);
                break;
            }
        }
    }

    @Override
    public void onItemRangeInserted(final int positionStart, final int itemCount) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                if (itemCount < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
        }
    }

    @Override
    public void onItemRangeRemoved(final int positionStart, final int itemCount) {
        switch (this.kind) {
            case 3: {
                ((Runnable)this.target).run();
                break;
            }
            case 2: {
                if (itemCount < 1) {
                    return;
                }
                this.triggerUpdate();
                break;
            }
        }
    }

    /**
     * Reached only from kind 2 paths, whose target is a RecyclerView.
     */
    public void triggerUpdate() {
        // The update runs with the next animation frame.
        final RecyclerView recyclerView = (RecyclerView)this.target;
        recyclerView.postOnAnimation(recyclerView::requestLayout);
    }
}
