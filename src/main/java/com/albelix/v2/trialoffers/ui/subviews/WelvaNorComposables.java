/*
 * Holds one shared composable lambda, created once when the class loads and handed out unchanged
 * through its single getter.
 */
package com.albelix.v2.trialoffers.ui.subviews;

import androidx.compose.material3.i0_2;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class WelvaNorComposables {
    public static final WelvaNorComposables INSTANCE = new WelvaNorComposables();
    private static Function3 composableLambda = ComposableLambdaKt.composableLambdaInstance(-1971798206, false, new i0_2(13));

    public final Function3 getLambda$_1971798206$app_release() {
        return composableLambda;
    }
}
