/*
 * Holds three composable lambda instances in static fields that are created once when the class
 * initializes, and exposes each through a getter that returns that same instance on every call.
 */
package com.albelix.mfClass.spotbooking;

import app.ui.lambdas.LambdaDispatcher;

public final class SpotBookingComposables {
    public static final SpotBookingComposables INSTANCE = new SpotBookingComposables();
    /**
     * Each instance gets the key named in its field and is built with tracking off (false),
     * wrapping a LambdaDispatcher selected by 1, 2 or 3.
     */
    private static en.e lambda$1307219219 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1307219219, false, new LambdaDispatcher(1, (byte) 0));
    private static en.e lambda$1774202308 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1774202308, false, new LambdaDispatcher(2, (byte) 0));
    private static en.e lambda$1528620333 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1528620333, false, new LambdaDispatcher(3, (byte) 0));

    public final en.e getLambda$1307219219$app_release() {
        return lambda$1307219219;
    }

    public final en.e getLambda$1528620333$app_release() {
        return lambda$1528620333;
    }

    public final en.e getLambda$1774202308$app_release() {
        return lambda$1774202308;
    }
}
