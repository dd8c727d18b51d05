/*
 * Stores the arguments of one DotsIndicator_2D0uZ_s call, so that invoke can repeat that call
 * later on the Composer it is given.
 */
package app.pageindicator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DotsIndicatorLambda implements Function2 {
    public final boolean enabled;
    public final float dotSize;
    public final float spacing;
    public final long color;
    public final float strokeWidth;
    public final int changedFlags;
    public final int defaultFlags;

    public DotsIndicatorLambda(boolean enabled, float dotSize, float spacing, long color,
                              float strokeWidth, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.dotSize = dotSize;
        this.spacing = spacing;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // The stored changedFlags get their lowest bit set and go through
        // RecomposeScopeImplKt.updateChangedFlags before the repeat call, while defaultFlags is
        // passed as stored.
        int changedFlag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        PageIndicatorsKt.DotsIndicator_2D0uZ_s(this.enabled, this.dotSize, this.spacing,
                this.color, this.strokeWidth, composer, changedFlag, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
