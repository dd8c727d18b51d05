/*
 * Captures every argument of one spot cell, so that when the scope recomposes, invoke can replay
 * the same SpotCell call with the Composer it is given.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SpotElementContent implements en.e {
    public final SpotElement element;
    public final int index;
    public final Integer selectedId;
    public final SpotData data;
    public final float width;
    public final float height;
    public final float spacing;
    public final boolean selected;
    public final kotlin.jvm.functions.Function1 onSelect;
    /**
     * The change flags from the original call; invoke reuses these and discards the int that it
     * receives.
     */
    public final int changedFlags;

    public SpotElementContent(SpotElement element, int index, Integer selectedId, SpotData data, float width, float height, float spacing, boolean selected, kotlin.jvm.functions.Function1 onSelect, int changedFlags) {
        this.element = element;
        this.index = index;
        this.selectedId = selectedId;
        this.data = data;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags, so the lowest bit is always
        // set on replay; for example stored flags of 6 go in as 7, while 7 stays 7.
        SpotBookingComposablesKt.SpotCell(this.element, index, this.selectedId, this.data, this.width, this.height, this.spacing, this.selected, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
