/*
 * Holds the arguments of one MFADivider_rH6VFVk call so that call can be repeated.
 * MFADividerComponent creates an instance when its group ends, and invoke calls the composable
 * again with the stored values.
 */
package app.compose.divider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MFADividerRenderer implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float dashLength;
    public final float gapLength;
    public final float height;
    public final float strokeWidth;
    /**
     * Flags from the original call; invoke ORs bit 0 into changedFlags before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public MFADividerRenderer(Modifier modifier, long color, float dashLength, float gapLength, float height, float strokeWidth, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.color = color;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
        this.height = height;
        this.strokeWidth = strokeWidth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer it = (Composer) p1;
        ((Integer) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MFADividerComponent.MFADivider_rH6VFVk(this.modifier, this.color, this.dashLength, this.gapLength, this.height, this.strokeWidth, it, changed, this.defaultFlags);
        // Returns Unit because Function2 must return an Object.
        return Unit.INSTANCE;
    }
}
