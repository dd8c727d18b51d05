/*
 * Function1 that forwards a program id to SessionsViewModel.refreshCartCount and returns Unit.
 */
package com.albelix.v2.mybookings.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CartCountRefreshConsumer implements Function1 {
    public final int switchIndex;
    public final SessionsViewModel viewModel;

    public CartCountRefreshConsumer(SessionsViewModel viewModel, int switchIndex) {
        this.switchIndex = switchIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object programId) {
        // Both switchIndex values take the same path. The argument must be a String or null,
        // because anything else throws ClassCastException at the cast.
        switch (this.switchIndex) {
            case 0:
                this.viewModel.refreshCartCount((String) programId);
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshCartCount((String) programId);
                return Unit.INSTANCE;
        }
    }
}
