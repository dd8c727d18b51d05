package com.albelix.v2.mybookings.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Both switch branches do the same thing: refresh the cart count with the String argument.
 */
public final class CartCountRefreshConsumer implements Function1 {
    public final int switchIndex;
    public final SessionsViewModel viewModel;

    public CartCountRefreshConsumer(SessionsViewModel viewModel, int i) {
        this.switchIndex = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switchIndex;
        SessionsViewModel sessionsViewModel2 = this.viewModel;
        switch (i) {
            case 0:
                // The cast fails with ClassCastException on a non-String argument; null passes
                // through as a null program id.
                sessionsViewModel2.refreshCartCount((String) obj);
                return Unit.INSTANCE;
            default:
                sessionsViewModel2.refreshCartCount((String) obj);
                return Unit.INSTANCE;
        }
    }
}
