/*
 * Holder of two singleton composable lambdas, each built once when the class loads and returned
 * unchanged by its getter. Each wraps a content object under a fixed key, with tracking turned
 * off.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.material3.i0_2;

public final class ParentActivityListener {

    public static final ParentActivityListener INSTANCE = new ParentActivityListener();

    /**
     * The getter's name repeats this key, with an underscore standing for the minus sign:
     * -948100089 becomes _948100089.
     */
    private static kotlin.jvm.functions.Function3 lambda1 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-948100089, false, new i0_2(3));

    /**
     * A positive key such as 1687569221 appears in the getter name without the underscore.
     */
    private static kotlin.jvm.functions.Function3 lambda2 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1687569221, false, new i0_2(4));

    public final kotlin.jvm.functions.Function3 getLambda$_948100089$app_release() {
        return lambda1;
    }

    public final kotlin.jvm.functions.Function3 getLambda$1687569221$app_release() {
        return lambda2;
    }

}
