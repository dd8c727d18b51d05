/*
 * Holds three composable lambdas as statics, each built once by composableLambdaInstance with a
 * fixed key, tracking off (false) and a LambdaDispatcher chosen by index 27, 28 or 29. Each
 * getter's name carries the key of the lambda it returns, so getLambda$_1108704090 returns the
 * instance keyed -1108704090.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import app.ui.lambdas.LambdaDispatcher;

public final class SessionsComposableSingletons {

    public static final SessionsComposableSingletons INSTANCE = new SessionsComposableSingletons();

    private static Function2 warningIcon = ComposableLambdaKt.composableLambdaInstance(1155238887, false, new LambdaDispatcher(27, (byte) 0));

    private static Function2 errorIcon = ComposableLambdaKt.composableLambdaInstance(-1108704090, false, new LambdaDispatcher(28, (byte) 0));

    private static Function2 defaultWarningIcon = ComposableLambdaKt.composableLambdaInstance(-498868813, false, new LambdaDispatcher(29, (byte) 0));

    public final Function2 getLambda$_1108704090$app_release() {
        return errorIcon;
    }

    public final Function2 getLambda$_498868813$app_release() {
        return defaultWarningIcon;
    }

    public final Function2 getLambda$1155238887$app_release() {
        return warningIcon;
    }
}
