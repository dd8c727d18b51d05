/*
 * Re-invokes SuccessLottie with the provider, modifier, animation URL, speed and flag words
 * captured at construction, so Compose can run the same call again with a fresh Composer. Only the
 * Composer argument of invoke is used.
 */
package com.albelix.mfaui.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SuccessLottieContent implements Function2 {
    public final Function0 $provider;
    public final Modifier $modifier;
    public final String $animationUrl;
    public final float $speed;
    public final int $$changed;
    public final int $$default;

    public SuccessLottieContent(Function0 provider, Modifier modifier, String animationUrl, float speed, int changed, int defaults) {
        this.$provider = provider;
        this.$modifier = modifier;
        this.$animationUrl = animationUrl;
        this.$speed = speed;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed and dropped, so a non-Integer throws ClassCastException.
        // Bit 0 is ORed into the stored changed flags before updateChangedFlags, and $$default is
        // passed through unchanged.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SuccessLottieKt.SuccessLottie__jt2gSs(this.$provider, this.$modifier, this.$animationUrl, this.$speed, composer, updatedChanged, this.$$default);
        return Unit.INSTANCE;
    }
}
