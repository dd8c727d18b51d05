/*
 * Stores the arguments of one WormPageIndicator_HlhKbyM call, so that invoke can repeat the same
 * call later on the Composer passed to it.
 */
package app.pageindicator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WormPageIndicatorLambda implements Function2 {
    public final int pageCount;
    public final int selectedPage;
    public final Modifier modifier;
    public final float dotSize;
    public final float dotSpacing;
    public final float wormWidth;
    public final long color;
    public final int changedFlags;
    public final int defaultFlags;

    public WormPageIndicatorLambda(int pageCount, int selectedPage, Modifier modifier, float dotSize,
                                  float dotSpacing, float wormWidth, long color,
                                  int changedFlags, int defaultFlags) {
        this.pageCount = pageCount;
        this.selectedPage = selectedPage;
        this.modifier = modifier;
        this.dotSize = dotSize;
        this.dotSpacing = dotSpacing;
        this.wormWidth = wormWidth;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // As in the dots variant, changedFlags has its lowest bit set before going through
        // RecomposeScopeImplKt.updateChangedFlags, and defaultFlags is passed unchanged. All other
        // arguments are the captured values, so an instance built with pageCount 5 and
        // selectedPage 2 always redraws page 2 of 5.
        int changedFlag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        PageIndicatorsKt.WormPageIndicator_HlhKbyM(this.pageCount, this.selectedPage, this.modifier,
                this.dotSize, this.dotSpacing, this.wormWidth, this.color, composer,
                changedFlag, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
