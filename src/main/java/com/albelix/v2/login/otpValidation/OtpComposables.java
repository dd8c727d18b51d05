/*
 * Holds three Compose lambda instances for the OTP validation screen. The static block builds them
 * once, when the class loads. Each getter returns the same cached instance every time it is
 * called. The number in each getter's name matches the key its lambda was registered with, and a
 * leading underscore stands for the minus sign.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.material3.ContentFactory;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui.lambdas.LambdaDispatcher;

public final class OtpComposables {
    public final static OtpComposables INSTANCE;
    /**
     * Unlike the other two, this is a Function3, so whoever calls it must pass one extra argument
     * before the composer and changed flags.
     */
    private static Function3 composableLambdaA;
    private static Function2 composableLambdaB;
    private static Function2 composableLambdaC;

    public final Function2 getLambda$_797622501$app_release() {
        return composableLambdaC;
    }

    public final Function2 getLambda$39172442$app_release() {
        return composableLambdaB;
    }

    public final Function3 getLambda$565298323$app_release() {
        return composableLambdaA;
    }

    static {
        INSTANCE = new OtpComposables();
        // The false flag creates the lambda without change tracking, which fits content that never
        // captures changing values.
        composableLambdaA = ComposableLambdaKt.composableLambdaInstance(565298323, false, new ContentFactory(10));
        composableLambdaB = ComposableLambdaKt.composableLambdaInstance(39172442, false, new LambdaDispatcher(13, (byte) 0));
        composableLambdaC = ComposableLambdaKt.composableLambdaInstance(-797622501, false, new LambdaDispatcher(14, (byte) 0));
    }
}
