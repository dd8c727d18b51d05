/*
 * Keeps three composable lambdas as static values created once when the class loads, so every call
 * to a getter returns the same instance rather than a new lambda.
 */
package com.albelix.v2.sessionDetail;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas.LambdaDispatcher;

// Holds the screen's composable lambdas as shared instances.
public final class SessionDetailComposables {

    public static final SessionDetailComposables INSTANCE = new SessionDetailComposables();

    /**
     * Each lambda is registered under the number that also appears in its field and getter name,
     * and each gets a LambdaDispatcher built with a different index: 23, 24 or 25.
     */
    private static en.e lambda$1815720564 = ComposableLambdaKt.composableLambdaInstance(1815720564, false, new LambdaDispatcher(23, (byte) 0));
    private static en.e lambda$1426528691 = ComposableLambdaKt.composableLambdaInstance(1426528691, false, new LambdaDispatcher(24, (byte) 0));
    private static en.e _lambda$_1030687168 = ComposableLambdaKt.composableLambdaInstance(-1030687168, false, new LambdaDispatcher(25, (byte) 0));

    public final en.e getLambda$_1030687168$app_release() {
        return _lambda$_1030687168;
    }

    public final en.e getLambda$1426528691$app_release() {
        return lambda$1426528691;
    }

    public final en.e getLambda$1815720564$app_release() {
        return lambda$1815720564;
    }
}
