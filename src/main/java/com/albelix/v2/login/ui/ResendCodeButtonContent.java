/*
 * A restart lambda for the resend-code button. It captures the button inputs and the original
 * change and default flags, then calls ResendCodeButton again with them each time it runs.
 */
package com.albelix.v2.login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResendCodeButtonContent implements Function2 {
    public final boolean enabled;
    public final int     resendAttemptsLeft;
    public final Function0 onClick;
    public final String  timerStr;
    public final int     changed;
    public final int     defaults;

    public ResendCodeButtonContent(boolean enabled, int resendAttemptsLeft, Function0 onClick, String timerStr, int changed, int defaults) {
        super();
        this.enabled = enabled;
        this.resendAttemptsLeft = resendAttemptsLeft;
        this.onClick = onClick;
        this.timerStr = timerStr;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number)changedArg).intValue();
        Composer composer = (Composer)composerArg;
        // The low bit is set on the captured flags before they are updated, and the caller's own
        // changed argument is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        VerificationComponents.ResendCodeButton(this.enabled, this.resendAttemptsLeft, this.onClick, this.timerStr, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
