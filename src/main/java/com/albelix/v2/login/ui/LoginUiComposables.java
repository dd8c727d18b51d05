/*
 * Caches two Compose lambdas for the login UI. Each is keyed by the number in its getter's name
 * and built from a dispatcher with its own id. The static fields come before INSTANCE, so both
 * lambdas already exist when the singleton is created.
 */
package com.albelix.v2.login.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import app.ui.lambdas.LambdaDispatcher;

public final class LoginUiComposables {
    private static Function2 lambdaA = ComposableLambdaKt.composableLambdaInstance(-843992811, false, new LambdaDispatcher(15, (byte) 0));
    private static Function2 lambdaB = ComposableLambdaKt.composableLambdaInstance(1342919797, false, new LambdaDispatcher(16, (byte) 0));
    public static final LoginUiComposables INSTANCE = new LoginUiComposables();

    public final Function2 getLambda$_843992811$app_release() {
        return lambdaA;
    }

    public final Function2 getLambda$1342919797$app_release() {
        return lambdaB;
    }
}
