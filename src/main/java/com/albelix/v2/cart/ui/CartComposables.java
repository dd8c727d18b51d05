/*
 * Holds two composable lambdas built once when the class loads, each tagged with its integer key
 * and wrapping a c0.k instance; the getters hand back those same instances on every call.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CartComposables {
    public static final CartComposables INSTANCE = new CartComposables();
    private static Function2 lambda$723331402 = ComposableLambdaKt.composableLambdaInstance(723331402, false,
            new c0.k(11, (byte) 0));
    private static Function2 _lambda$_164706135 = ComposableLambdaKt.composableLambdaInstance(-164706135, false,
            new c0.k(12, (byte) 0));

    public final Function2 getLambda$_164706135$app_release() {
        return _lambda$_164706135;
    }

    public final Function2 getLambda$723331402$app_release() {
        return lambda$723331402;
    }
}
