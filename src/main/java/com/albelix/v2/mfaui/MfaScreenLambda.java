/*
 * Captures the arguments of one MfaOtpInputKt.OtpDigitField call: a title, an input callback, a
 * done action, a focus requester, an enabled flag, four colors and a modifier. It replays that
 * call when invoke receives a Composer. The constructor stores them as given. invoke fails unless
 * its second argument is a non-null Integer, casts the first to Composer and forwards everything
 * in the constructor's order.
 */
package com.albelix.v2.mfaui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.n0_2;

import kotlin.Unit;

public final class MfaScreenLambda implements en.e {
    public final kotlin.jvm.functions.Function1 inputState;
    public final en.a_2 onDone;
    public final long borderColor;
    public final long backgroundColor;
    public final long disabledColor;
    public final Modifier modifier;
    public final String title;
    public final long textColor;
    public final int changedFlags;
    public final n0_2 focusRequester;
    public final boolean enabled;

    public MfaScreenLambda(String title, kotlin.jvm.functions.Function1 inputState, en.a_2 onDone, n0_2 focusRequester,
            boolean enabled, long textColor, long borderColor, long backgroundColor, long disabledColor, Modifier modifier, int changedFlags) {
        this.title = title;
        this.inputState = inputState;
        this.onDone = onDone;
        this.focusRequester = focusRequester;
        this.enabled = enabled;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.disabledColor = disabledColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object v) {
        ((Integer) v).getClass();
        // Only a changed mask is kept, so OtpDigitField gets no default mask, and the mask has its
        // lowest bit set before updateChangedFlags.
        MfaOtpInputKt.OtpDigitField(
                this.title,
                this.inputState,
                this.onDone,
                this.focusRequester,
                this.enabled,
                this.textColor,
                this.borderColor,
                this.backgroundColor,
                this.disabledColor,
                this.modifier,
                (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
