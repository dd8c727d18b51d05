/*
 * Turns a view model and an index into a no-argument callback that calls one CartViewModel method:
 * 0 clearLicenseUserMessage, 1 and any unknown index loadCart(true), 2 onCheckoutClicked, 3
 * confirmScheduleButtonAlert, 4 dismissScheduleButtonAlert and 5 resumeCartHost.
 */
package com.albelix.v2.cart.ui;

import com.albelix.v2.cart.viewmodel.CartViewModelContract;
import com.albelix.v2.cart.viewmodel.CartViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CartViewModelAction implements Function0<Unit> {
    public final int index;
    public final CartViewModelContract viewModel;

    public CartViewModelAction(CartViewModelContract viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        // Every branch casts to CartViewModel, so a CartViewModelContract implemented by another
        // class fails with ClassCastException when invoked.
        switch (index) {
            case 0:
                ((CartViewModel) viewModel).clearLicenseUserMessage();
                return Unit.INSTANCE;
            case 1:
                ((CartViewModel) viewModel).loadCart(true);
                return Unit.INSTANCE;
            case 2:
                ((CartViewModel) viewModel).onCheckoutClicked();
                return Unit.INSTANCE;
            case 3:
                ((CartViewModel) viewModel).confirmScheduleButtonAlert();
                return Unit.INSTANCE;
            case 4:
                ((CartViewModel) viewModel).dismissScheduleButtonAlert();
                return Unit.INSTANCE;
            case 5:
                ((CartViewModel) viewModel).resumeCartHost();
                return Unit.INSTANCE;
            default:
                ((CartViewModel) viewModel).loadCart(true);
                return Unit.INSTANCE;
        }
    }
}
