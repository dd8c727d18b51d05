/*
 * Calls the challenges tab content for variant 0, or the see-all tab content for any other
 * variant, with the stored tab list, click callback and changed flags, which get bit 0 set and
 * then go through updateChangedFlags.
 */
package com.albelix.v2.fitness.challenges;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.fitness.see_all.ChallengeSeeAllViewsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class TabContentRenderer implements Function2 {
    public final int variant;
    public final List tabs;
    public final Function1 onTabClick;
    public final int changedFlags;

    /**
     * The arguments run list, changed flags, variant, callback: new TabContentRenderer(tabs, 0, 1,
     * onClick) selects the see-all content.
     */
    public TabContentRenderer(List list, int i, int i2, Function1 function1) {
        this.variant = i2;
        this.tabs = list;
        this.onTabClick = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer passed to invoke is unboxed and discarded; the stored flags are used
                // instead, so 0 becomes 1 here.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChallengesScreenKt.ChallengeTabContent(this.tabs, this.onTabClick, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChallengeSeeAllViewsKt.ChallengeSeeAllTabContent(this.tabs, this.onTabClick, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
