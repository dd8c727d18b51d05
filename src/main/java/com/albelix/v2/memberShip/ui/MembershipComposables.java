/*
 * Holds two shared composable lambdas, each built once at class load by composableLambdaInstance
 * from a fixed key and a LambdaDispatcher index. Getters whose names carry the same keys expose
 * them.
 */
package com.albelix.v2.memberShip.ui;

import app.ui.lambdas.LambdaDispatcher;
import kotlin.jvm.functions.Function2;

public final class MembershipComposables {

    public static final MembershipComposables INSTANCE = new MembershipComposables();

    private static Function2 emptyTitle = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(514761656, false, new LambdaDispatcher(17, (byte) 0));

    private static Function2 backIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1682962664, false, new LambdaDispatcher(18, (byte) 0));

    public final Function2 getLambda$_1682962664$app_release() {
        return backIcon;
    }

    public final Function2 getLambda$514761656$app_release() {
        return emptyTitle;
    }
}
