/*
 * Holds two composable lambdas, each built once at class load by wrapping a LambdaDispatcher in
 * composableLambdaInstance with a fixed key and false as the tracked flag. The getters return the
 * same stored instances on every call, never new ones.
 */
package com.albelix.v2.nps;

import kotlin.jvm.functions.Function2;

import app.ui.lambdas.LambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class NpsComposableLambdas {
    public static final NpsComposableLambdas INSTANCE = new NpsComposableLambdas();
    private static Function2 lambda1852650916 = ComposableLambdaKt.composableLambdaInstance(-1852650916, false, new LambdaDispatcher(19, (byte) 0));
    private static Function2 lambda2069516423 = ComposableLambdaKt.composableLambdaInstance(-2069516423, false, new LambdaDispatcher(20, (byte) 0));

    public final Function2 getLambda$_1852650916$app_release() {
        return lambda1852650916;
    }

    public final Function2 getLambda$_2069516423$app_release() {
        return lambda2069516423;
    }
}
