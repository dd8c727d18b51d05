package com.albelix.mfClass.spotbooking;

import qm.v0_2;

/**
 * Zero-argument callback that reports a fixed index to a one-argument handler, letting a list item
 * pass its position.
 */
public final class IndexedCallback implements en.a_2 {
    public final int Parent;
    public final en.c_2 handler;
    public final int index;

    public IndexedCallback(int index, int type, en.c_2 handler) {
        this.Parent = type;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Every branch does the same thing, so the type value has no effect on behaviour.
        switch (this.Parent) {
            case 0:
                this.handler.invoke(Integer.valueOf(this.index));
                return v0_2.INSTANCE;
            case 1:
                this.handler.invoke(Integer.valueOf(this.index));
                return v0_2.INSTANCE;
            case 2:
                this.handler.invoke(Integer.valueOf(this.index));
                return v0_2.INSTANCE;
            default:
                this.handler.invoke(Integer.valueOf(this.index));
                return v0_2.INSTANCE;
        }
    }
}
