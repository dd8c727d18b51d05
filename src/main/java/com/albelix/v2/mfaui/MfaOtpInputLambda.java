/*
 * Captures every argument of one MFAOTPInputComponent call so the call can be repeated with
 * whatever Composer is passed to invoke. The constructor only stores values. invoke unboxes its
 * second argument as an Integer and casts the first to Composer. It then forwards the stored
 * length, value and change callbacks, four colors, modifier and flag masks in constructor order.
 */
package com.albelix.v2.mfaui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class MfaOtpInputLambda implements en.e {
    public final long backgroundColor;
    public final long borderColor;
    public final int changedFlags;
    public final int defaultFlags;
    public final long disabledColor;
    public final int length;
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final long textColor;
    public final kotlin.jvm.functions.Function1 value;

    /**
     * Colors arrive as long values and are stored unchanged, and no argument is checked for null
     * here.
     */
    public MfaOtpInputLambda(int length, kotlin.jvm.functions.Function1 value, kotlin.jvm.functions.Function1 onValueChange, long textColor,
            long borderColor, long backgroundColor, long disabledColor, Modifier modifier,
            int changedFlags, int defaultFlags) {
        this.length = length;
        this.value = value;
        this.onValueChange = onValueChange;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.disabledColor = disabledColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object v) {
        ((Integer) v).intValue();
        // Sets the lowest bit of the changed mask and runs it through updateChangedFlags, while
        // the default mask goes through untouched.
        MfaOtpInputKt.MFAOTPInputComponent_FshNVzU(
                this.length,
                this.value,
                this.onValueChange,
                this.textColor,
                this.borderColor,
                this.backgroundColor,
                this.disabledColor,
                this.modifier,
                (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
