/*
 * Calls one of four composables with stored arguments, chosen by variant: the challenges, explore
 * and see-all error views, and the NPS success screen. Each call ignores the Integer argument,
 * passes the stored changed flags with bit 0 set through updateChangedFlags, and passes the stored
 * default flags unchanged.
 */
package com.albelix.v2.fitness.challenges;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.albelix.v2.fitness.explore.ExploreViewsKt;
import com.albelix.v2.fitness.see_all.ChallengeSeeAllViewsKt;
import com.albelix.v2.nps.NpsSuccessScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ErrorViewRenderer implements Function2 {
    public final int variant;
    public final Function0 onRetry;
    public final Modifier modifier;
    public final String message;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Variant comes last, after the two flag values: new ErrorViewRenderer(msg, retry, mod, 0, 0,
     * 1) selects the explore error view.
     */
    public ErrorViewRenderer(String str, Function0 callback, Modifier modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.message = str;
        this.onRetry = callback;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0, 1 and 2 goes to the NPS success screen.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // With changedFlags 6, updateChangedFlags receives 7; defaultFlags is passed on as
                // given.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = this.message;
                Function0 callback = this.onRetry;
                Modifier modifier = this.modifier;
                ChallengesScreenKt.ChallengeErrorView(str, callback, modifier, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ExploreViewsKt.ExploreErrorView(this.message, this.onRetry, this.modifier, composer2, flags2, this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str2 = this.message;
                Function0 callback2 = this.onRetry;
                Modifier modifier2 = this.modifier;
                ChallengeSeeAllViewsKt.ChallengeSeeAllErrorView(str2, callback2, modifier2, composer3, flags3, this.defaultFlags);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The argument order here differs from the error views: callback, modifier, then
                // message, where onRetry is whatever callback was stored.
                NpsSuccessScreenKt.NPSSuccessScreen(this.onRetry, this.modifier, this.message, composer4, flags4, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant to 3, so invoke always takes the default branch and renders the NPS success
     * screen; the parameters follow that screen's order of callback, modifier, text.
     */
    public ErrorViewRenderer(Function0 callback, Modifier modifier, String str, int i, int i2) {
        this.variant = 3;
        this.onRetry = callback;
        this.modifier = modifier;
        this.message = str;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }
}
