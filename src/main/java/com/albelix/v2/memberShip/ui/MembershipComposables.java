package com.albelix.v2.memberShip.ui;

import app.ui.lambdas.LambdaDispatcher;

public final class MembershipComposables {

    public static final MembershipComposables INSTANCE = new MembershipComposables();

    /**
     * Both lambdas are created once per class load, so every caller shares the same instances; the
     * composable keys passed here must stay unique.
     */
    private static en.e lambda_514761656 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(514761656, false, new LambdaDispatcher(17, (byte) 0));

    private static en.e lambda_1682962664 = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1682962664, false, new LambdaDispatcher(18, (byte) 0));

    public final en.e getLambda$_1682962664$app_release() {
        return lambda_1682962664;
    }

    public final en.e getLambda$514761656$app_release() {
        return lambda_514761656;
    }
}
