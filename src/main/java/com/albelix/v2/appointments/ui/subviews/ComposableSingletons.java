/*
 * Holds one shared composable lambda, built once when the class loads from an i0_2 instance, and
 * returned by the getter so every caller reuses that same object.
 */
package com.albelix.v2.appointments.ui.subviews;

import androidx.compose.material3.i0_2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static kotlin.jvm.functions.Function3 lambda$1392940593 = ComposableLambdaKt.composableLambdaInstance(1392940593, false, new i0_2(5));

    public final kotlin.jvm.functions.Function3 getLambda$1392940593$app_release() {
        return lambda$1392940593;
    }
}
