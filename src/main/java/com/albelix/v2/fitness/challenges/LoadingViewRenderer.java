/*
 * Calls one of three loading composables, for challenges, explore or see-all, chosen by a stored
 * variant. It passes the stored modifier, the stored changed flags with bit 0 set through
 * updateChangedFlags, and the stored default flags; the Integer argument to invoke is unboxed but
 * not used.
 */
package com.albelix.v2.fitness.challenges;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.albelix.v2.fitness.explore.ExploreViewsKt;
import com.albelix.v2.fitness.see_all.ChallengeSeeAllViewsKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LoadingViewRenderer implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Variant is the last argument: new LoadingViewRenderer(m, 0, 0, 1) selects the explore
     * loading view.
     */
    public LoadingViewRenderer(Modifier modifier, int i, int i2, int i3) {
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
        this.variant = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 picks the challenges view, 1 the explore view, and any other value the see-all view.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changedFlags 2 becomes 3 before updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChallengesScreenKt.ChallengeLoadingView(this.modifier, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ExploreViewsKt.ExploreLoadingView(this.modifier, composer2, flags2, this.defaultFlags);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChallengeSeeAllViewsKt.ChallengeSeeAllLoadingView(this.modifier, composer3, flags3, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
