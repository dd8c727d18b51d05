/*
 * Function0 that runs two stored callbacks in order, first then second, and returns Unit.
 */
package app.alert;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action container that chains two invoke-callbacks.
 */
public final class SequentialAction implements Function0 {

    public final Function0 first;
    public final Function0 second;
    /**
     * Stored at construction. Every value, 0 or otherwise, leads to the same calls.
     */
    public final int kind;

    public SequentialAction(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the first callback, then the second
        switch (kind) {
            case 0:
                // If first throws, the exception propagates and second never runs.
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            default:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
        }
    }
}
