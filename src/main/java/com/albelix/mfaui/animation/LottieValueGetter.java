/*
 * Reads a value from a Lottie compose state object on demand. Variant 0 returns the float from
 * getValue_3, boxed, and any other variant returns a pair of m() and p() built by PairFactory.to.
 */
package com.albelix.mfaui.animation;

import com.airbnb.lottie.compose.a0_2;
import com.airbnb.lottie.compose.n_2;

import core.PairFactory;
import kotlin.jvm.functions.Function0;

public final class LottieValueGetter implements Function0 {
    public final int variant;
    public final a0_2 state;

    public LottieValueGetter(a0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if state is not an n_2.
                return Float.valueOf(((n_2) this.state).getValue_3().floatValue());
            default:
                n_2 animatable = (n_2) this.state;
                return PairFactory.to(animatable.m(), animatable.p());
        }
    }
}
