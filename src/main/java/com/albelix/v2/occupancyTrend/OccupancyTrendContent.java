/*
 * A Function2 that takes a Composer and an int of flags and builds the occupancy-trend screen in
 * two layers. Variant 0 wraps the content in MaterialTheme and passes it a remembered composable
 * lambda, which is a new OccupancyTrendContent of variant 1 for the same activity. Any other
 * variant calls OccupancyTrendActivity.ScreenContent directly.
 */
package com.albelix.v2.occupancyTrend;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class OccupancyTrendContent implements Function2 {
    public final int variant;
    public final OccupancyTrendActivity activity;

    public OccupancyTrendContent(OccupancyTrendActivity occupancyTrendActivity, int i) {
        this.variant = i;
        this.activity = occupancyTrendActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        OccupancyTrendActivity occupancyTrendActivity = this.activity;
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (variant) {
            case 0:
                int companion = OccupancyTrendActivity.COMPANION_MARKER;
                // Low two bits equal to 2 give false and any other pattern gives true; for
                // example, 2 and 6 give false, while 0, 1 and 3 give true.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When S returns true the theme is composed, otherwise U is called instead and
                // nothing is drawn here.
                if (composerImpl.S(intValue & 1, changed)) {
                    int i = b0_2.a;
                    MaterialThemeKt.MaterialTheme(null, null, null, ComposableLambdaKt.rememberComposableLambda(-155913219, true, new OccupancyTrendContent(occupancyTrendActivity, 1), composerImpl, 54), composerImpl, 3072, 7);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            default:
                // Variant 1, built in the branch above, arrives here and draws the screen inside
                // the theme.
                return OccupancyTrendActivity.ScreenContent(occupancyTrendActivity, composer, intValue);
        }
    }
}
