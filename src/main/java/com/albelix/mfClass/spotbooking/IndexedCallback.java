/*
 * Adapts a one-argument handler into a no-argument callback that passes a fixed index and returns
 * Unit, with the index and handler bound at construction.
 */
package com.albelix.mfClass.spotbooking;

import kotlin.Unit;

public final class IndexedCallback implements en.a_2 {
    public final int Parent;
    public final kotlin.jvm.functions.Function1 handler;
    public final int index;

    public IndexedCallback(int index, int type, kotlin.jvm.functions.Function1 handler) {
        this.Parent = type;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // All four branches make the same call, so the value in Parent does not change the result;
        // with index 3, invoke always calls handler with Integer 3.
        switch (this.Parent) {
            case 0:
                this.handler.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            case 1:
                this.handler.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            case 2:
                this.handler.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                this.handler.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
        }
    }
}
