/*
 * Holds one composable lambda, built from i0_2(7) at class load and kept in a static field; the
 * getter returns that same instance on each call.
 */
package com.albelix.v2.fitness.challenges;

import androidx.compose.material3.i0_2;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ChallengeListComposables {
    public static final ChallengeListComposables INSTANCE = new ChallengeListComposables();

    private static Function3 lambda$708020250 = ComposableLambdaKt.composableLambdaInstance(708020250, false, new i0_2(7));

    public final Function3 getLambda$708020250$app_release() {
        return lambda$708020250;
    }
}
