/*
 * Defers one update call: the constructor captures the holder and the five arguments, and invoke
 * passes them to holder.update.
 */
package app.lambdas;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final SaveableHolder holder;
    public final Saver saver;
    public final SaveableStateRegistry registry;
    public final String key;
    public final Object value;
    public final Object[] inputs;

    public StateUpdateAction(SaveableHolder holder, Saver saver, SaveableStateRegistry registry, String key,
            Object value, Object[] inputs) {
        this.holder = holder;
        this.saver = saver;
        this.registry = registry;
        this.key = key;
        this.value = value;
        this.inputs = inputs;
    }

    @Override
    public final Object invoke() {
        // Each call repeats the update with the same captured arguments, including the same inputs
        // array, and returns Unit.
        this.holder.update(this.saver, this.registry, this.key, this.value, this.inputs);
        return Unit.INSTANCE;
    }
}
