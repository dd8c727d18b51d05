/*
 * Holds one composable lambda, built once at class load from a LambdaDispatcher wrapped by
 * composableLambdaInstance, and returns that same instance on every call of its getter.
 */
package com.albelix.v2.nps;

import kotlin.jvm.functions.Function2;

import app.ui.lambdas.LambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class NpsScreenComposables {
    public static final NpsScreenComposables INSTANCE = new NpsScreenComposables();
    private static Function2 lambda937136728 = ComposableLambdaKt.composableLambdaInstance(-937136728, false, new LambdaDispatcher(21, (byte) 0));

    public final Function2 getLambda$_937136728$app_release() {
        return lambda937136728;
    }
}
