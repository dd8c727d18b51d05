/*
 * Creates one composable lambda when the class is initialised, under key 502604018 with tracking
 * off and wrapping i0_2(12). The getter returns that same stored instance to each caller, so it is
 * never rebuilt per call.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.material3.i0_2;

// Holds a single shared composable lambda instance.
public final class ComposableLambdaHolder2 {
    public static final ComposableLambdaHolder2 INSTANCE = new ComposableLambdaHolder2();
    private static kotlin.jvm.functions.Function3 lambda$502604018 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(502604018, false, new i0_2(12));

    public final kotlin.jvm.functions.Function3 getLambda$502604018$app_release() {
        return lambda$502604018;
    }
}
