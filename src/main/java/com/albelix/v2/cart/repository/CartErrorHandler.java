/*
 * Provides throwable callbacks for cart error paths that take the error, drop it and return Unit,
 * shared through four preallocated instances.
 */
package com.albelix.v2.cart.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Error callback that ignores the received throwable. */
public final class CartErrorHandler implements Function1 {
    /**
     * The four constants differ only in index, and every branch of invoke behaves alike, so any of
     * them fits where a Function1 error callback is expected.
     */
    public static final CartErrorHandler ZERO = new CartErrorHandler(0);
    public static final CartErrorHandler ONE = new CartErrorHandler(1);
    public static final CartErrorHandler TWO = new CartErrorHandler(2);
    public static final CartErrorHandler THREE = new CartErrorHandler(3);
    public final int index;

    public CartErrorHandler(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to Throwable, so a non-Throwable value fails with
        // ClassCastException, while null passes the cast and is ignored like any error.
        switch (index) {
            case 0:
                {
                    Throwable error = (Throwable) o;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable error = (Throwable) o;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Throwable error = (Throwable) o;
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    return Unit.INSTANCE;
                }
        }
    }
}
