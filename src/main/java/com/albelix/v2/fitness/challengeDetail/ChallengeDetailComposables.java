package com.albelix.v2.fitness.challengeDetail;

import androidx.compose.material3.i0_2;

import en.f_2;

import z0.o_2;

/**
 * Holds a single composable lambda created once at class load and reused on every access.
 */
public final class ChallengeDetailComposables {
    public static final ChallengeDetailComposables INSTANCE = new ChallengeDetailComposables();

    private static f_2 lambda$791700353 = o_2.composableLambdaInstance(791700353, false, new i0_2(6));

    public final f_2 getLambda$791700353$app_release() {
        return lambda$791700353;
    }
}
