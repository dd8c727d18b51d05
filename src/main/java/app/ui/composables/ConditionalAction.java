package app.ui.composables;

import core.Unit;

import functions.Callback;

/**
 * Runs the held callback depending on flag: action 0 runs it when flag is true, any other action
 * when flag is false.
 */
public final class ConditionalAction implements Callback {
    public final int action;
    public final boolean flag;
    public final Callback holder;

    public ConditionalAction(boolean flag, Callback callback, int action) {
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
                if (!this.flag) {
                    this.holder.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
