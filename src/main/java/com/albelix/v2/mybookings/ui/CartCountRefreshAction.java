package com.albelix.v2.mybookings.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Function0 whose behaviour is picked by switchIndex: 0 refreshes the cart count, any other value
 * resolves the program id on the view model.
 */
public final class CartCountRefreshAction implements Function0 {
    public final int switchIndex;
    public final SessionsViewModel2 viewModel;

    public CartCountRefreshAction(SessionsViewModel2 viewModel, int i) {
        this.switchIndex = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.switchIndex;
        SessionsViewModel2 sessionsViewModel2 = this.viewModel;
        switch (i) {
            case 0:
                // With search disabled the refresh is skipped, but Unit is still returned.
                if (sessionsViewModel2.isSearchEnabled()) {
                    sessionsViewModel2.refreshCartCount(sessionsViewModel2.cartCountProgramIdHint());
                }
                return Unit.INSTANCE;
            default:
                return SessionsViewModel2.resolveProgramId(sessionsViewModel2);
        }
    }
}
