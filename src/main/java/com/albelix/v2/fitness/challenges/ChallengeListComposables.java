package com.albelix.v2.fitness.challenges;

import androidx.compose.material3.i0_2;

import en.f_2;

import z0.o_2;

/**
 * Caches one composable lambda at class load, so every call returns the same instance.
 */
public final class ChallengeListComposables {
    public static final ChallengeListComposables INSTANCE = new ChallengeListComposables();

    private static f_2 lambda$708020250 = o_2.composableLambdaInstance(708020250, false, new i0_2(7));

    public final f_2 getLambda$708020250$app_release() {
        return lambda$708020250;
    }
}
