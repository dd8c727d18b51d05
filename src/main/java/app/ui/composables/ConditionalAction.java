/*
 * Runs a stored callback only when a fixed flag matches the mode: action 0 needs the flag true,
 * and any other action needs it false.
 */
package app.ui.composables;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int action;
    public final boolean flag;
    public final Function0 holder;

    public ConditionalAction(boolean flag, Function0 callback, int action) {
        this.action = action;
        this.flag = flag;
        this.holder = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                if (this.flag) {
                    this.holder.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Inverted test of case 0; both cases return Unit whether or not the callback ran.
                if (!this.flag) {
                    this.holder.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
