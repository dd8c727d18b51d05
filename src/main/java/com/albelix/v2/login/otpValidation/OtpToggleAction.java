/*
 * A no-argument callback that sets a shared Boolean state and then runs a wrapped action. The kind
 * field picks the value: 0 writes false, and any other kind writes true.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OtpToggleAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    public OtpToggleAction(Function0 action, MutableState state, int kind) {
        super();
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.kind){
            case 0:
                // The state is written before the action runs, so the action already sees the new
                // value.
                this.state.setValue(false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
            default:
                this.state.setValue(true);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
