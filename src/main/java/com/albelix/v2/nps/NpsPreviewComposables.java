/*
 * Holds one composable lambda, built once at class load from a LambdaDispatcher wrapped by
 * composableLambdaInstance, and returns that same instance on every call of its getter.
 */
package com.albelix.v2.nps;

import kotlin.jvm.functions.Function2;

import app.ui.lambdas.LambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class NpsPreviewComposables {
    public static final NpsPreviewComposables INSTANCE = new NpsPreviewComposables();
    private static Function2 lambda1924687346 = ComposableLambdaKt.composableLambdaInstance(1924687346, false, new LambdaDispatcher(22, (byte) 0));

    public final Function2 getLambda$1924687346$app_release() {
        return lambda1924687346;
    }
}
