/*
 * Singleton that creates one composable lambda once, when the class loads, and hands that same
 * instance to every caller of its getter.
 */
package com.albelix.v2.sessionDetail.subviews;

public final class SessionDetailComposableCache {
    public static final SessionDetailComposableCache INSTANCE = new SessionDetailComposableCache();
    /**
     * Built with key 677407419 and false for the tracked argument of composableLambdaInstance.
     */
    private static kotlin.jvm.functions.Function2 composableLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(677407419, false, new c0.k(26, (byte) 0));

    public final kotlin.jvm.functions.Function2 getLambda$677407419$app_release() {
        return composableLambda;
    }
}
