/*
 * Pointer input handler that passes the pointer scope, the continuation and a new a_2, built from
 * the three m2_2 states, the density and the constant 12, to w5_2.d.
 */
package com.albelix.v2.fitness.challengeDetail;

import androidx.compose.animation.core.a_2;
import androidx.compose.foundation.gestures.w5_2;
import androidx.compose.runtime.m2_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

import t1.e;

import kotlin.coroutines.Continuation;

public final class ScrollHeaderHandler implements PointerInputEventHandler {
    public final e $density;
    public final m2_2 $headerOffset;
    public final m2_2 $titleAlpha;
    public final m2_2 $toolbarVisible;

    /**
     * Density is the second constructor argument, placed between the first and second states.
     */
    public ScrollHeaderHandler(m2_2 mutableState, e density, m2_2 mutableState2, m2_2 mutableState3) {
        this.$headerOffset = mutableState;
        this.$density = density;
        this.$titleAlpha = mutableState2;
        this.$toolbarVisible = mutableState3;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object result = w5_2.d(pointerInputScope, new a_2(this.$headerOffset, this.$density, this.$titleAlpha, this.$toolbarVisible, 12), continuation);
        // Follows the suspend-function convention: if w5_2.d suspended, the COROUTINE_SUSPENDED
        // marker is returned so the caller resumes later; otherwise Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
