/*
 * Three shared callbacks that take a throwable and discard it, returning Unit in every case; the
 * index only tells the instances apart, since all three branches do the same thing.
 */
package com.albelix.v2.sessionDetail.repository;

import kotlin.Unit;

// Ignores the throwable it is given.
public final class ErrorHandler implements kotlin.jvm.functions.Function1 {
    public final int index;

    public ErrorHandler(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(final Object error) {
        switch (this.index) {
            case 0: {
                // The cast still runs, so a non-null value that is not a Throwable throws
                // ClassCastException, while null passes.
                final Throwable t = (Throwable) error;
                return Unit.INSTANCE;
            }
            case 1: {
                final Throwable t = (Throwable) error;
                return Unit.INSTANCE;
            }
            default: {
                final Throwable t = (Throwable) error;
                return Unit.INSTANCE;
            }
        }
    }

    public static final ErrorHandler $INSTANCE$0 = new ErrorHandler(0);
    public static final ErrorHandler INSTANCE$2 = new ErrorHandler(2);
    public static final ErrorHandler INSTANCE$1 = new ErrorHandler(1);
}
