/*
 * A Function1 that casts its argument to Throwable and returns Unit, so it can serve as a callback
 * that swallows errors.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Error handler that ignores the throwable it receives. */
public final class ThrowableConsumer implements Function1 {
    /**
     * Four shared instances; the code does the same for every index, so they differ only in
     * index.
     */
    public static final ThrowableConsumer first = new ThrowableConsumer(0);
    public static final ThrowableConsumer second = new ThrowableConsumer(1);
    public static final ThrowableConsumer third = new ThrowableConsumer(2);
    public static final ThrowableConsumer fourth = new ThrowableConsumer(3);
    public final int index;

    public ThrowableConsumer(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        // The index only picks a branch, and every branch does the same thing.
        switch (index) {
            case 0:
                {
                    // A non-Throwable argument makes this cast throw ClassCastException; null
                    // passes the cast and still yields Unit.
                    Throwable e = (Throwable) o;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable e = (Throwable) o;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Throwable e = (Throwable) o;
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable e = (Throwable) o;
                    return Unit.INSTANCE;
                }
        }
    }
}
