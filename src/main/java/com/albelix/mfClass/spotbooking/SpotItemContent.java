/*
 * Captures the arguments of one spot action button, so that SpotActionButton can be called again
 * with a supplied Composer whenever that scope recomposes.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SpotItemContent implements en.e {
    public final String label;
    public final long fillColor;
    public final long textColor;
    public final float elevation;
    public final boolean enabled;
    /**
     * Forwarded unchanged as the button's click callback; invoke itself never calls it.
     */
    public final en.a_2 onClick;

    public SpotItemContent(String label, long fillColor, long textColor, float elevation, boolean enabled, en.a_2 onClick, int i) {
        this.label = label;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.elevation = elevation;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer; any other type fails this cast with
        // ClassCastException before the button call is reached.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The incoming change flags are ignored and RecomposeScopeImplKt.updateChangedFlags(1) forces the "changed" bit, so the
        // button is always fully recomposed.
        SpotBookingComposablesKt.SpotActionButton(this.label, this.fillColor, this.textColor, this.elevation, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
