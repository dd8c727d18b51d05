/*
 * Holder of five singleton composable lambdas, each built once at class load from a
 * LambdaDispatcher with selector 5 through 9 and a fixed key. Callers fetch them through getters
 * whose names carry the key, with an underscore for a minus sign. Because the getters are ordered
 * by name, they do not follow field order.
 */
package com.albelix.v2.appointments.ui;

import app.ui.lambdas.LambdaDispatcher;

public final class PaymentHolder {

    public static final PaymentHolder INSTANCE = new PaymentHolder();

    /**
     * Field number follows the selector: lambda1 uses 5, and lambda5 uses 9.
     */
    private static en.e lambda1 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-883348072, false, new LambdaDispatcher(5, (byte) 0));

    private static en.e lambda2 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1664601433, false, new LambdaDispatcher(6, (byte) 0));

    private static en.e lambda3 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-137239954, false, new LambdaDispatcher(7, (byte) 0));

    private static en.e lambda4 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-497699665, false, new LambdaDispatcher(8, (byte) 0));

    private static en.e lambda5 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-2135035918, false, new LambdaDispatcher(9, (byte) 0));

    /**
     * Key -137239954 belongs to lambda3, selector 7, even though this getter comes first.
     */
    public final en.e getLambda$_137239954$app_release() {
        return lambda3;
    }

    /**
     * Key -2135035918 maps to lambda5, selector 9.
     */
    public final en.e getLambda$_2135035918$app_release() {
        return lambda5;
    }

    public final en.e getLambda$_497699665$app_release() {
        return lambda4;
    }

    public final en.e getLambda$_883348072$app_release() {
        return lambda1;
    }

    public final en.e getLambda$1664601433$app_release() {
        return lambda2;
    }

}
