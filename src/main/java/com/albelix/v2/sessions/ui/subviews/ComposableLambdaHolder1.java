/*
 * Creates one composable lambda when the class is initialised, under key 1073508399 with tracking
 * off and wrapping i0_2(11). The getter returns that same stored instance to each caller, so it is
 * never rebuilt per call.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.material3.i0_2;

// Holds a single shared composable lambda instance.
public final class ComposableLambdaHolder1 {
    public static final ComposableLambdaHolder1 INSTANCE = new ComposableLambdaHolder1();
    private static kotlin.jvm.functions.Function3 lambda$1073508399 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1073508399, false, new i0_2(11));

    public final kotlin.jvm.functions.Function3 getLambda$1073508399$app_release() {
        return lambda$1073508399;
    }
}
