/*
 * Holds one composable lambda, built from i0_2(6) when the class loads and kept in a static field,
 * so every call to the getter returns that same instance.
 */
package com.albelix.v2.fitness.challengeDetail;

import androidx.compose.material3.i0_2;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ChallengeDetailComposables {
    public static final ChallengeDetailComposables INSTANCE = new ChallengeDetailComposables();

    private static Function3 lambda$791700353 = ComposableLambdaKt.composableLambdaInstance(791700353, false, new i0_2(6));

    public final Function3 getLambda$791700353$app_release() {
        return lambda$791700353;
    }
}
