package com.albelix.v2.cart.ui;

import com.albelix.v2.cart.viewmodel.CartScreenActions;
import com.albelix.v2.cart.viewmodel.CartViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One click handler class for several cart screen buttons, chosen by index; the action target must
 * be a CartViewModel or the cast fails.
 */
public final class CartViewModelAction implements Function0 {
    public final int index;
    public final CartScreenActions viewModel;

    public CartViewModelAction(CartScreenActions viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                ((CartViewModel) viewModel).clearLicenseUserMessage();
                return Unit.INSTANCE;
            case 1:
                ((CartViewModel) viewModel).refreshCart(true);
                return Unit.INSTANCE;
            case 2:
                ((CartViewModel) viewModel).onCheckoutClick();
                return Unit.INSTANCE;
            case 3:
                ((CartViewModel) viewModel).onDialogConfirm();
                return Unit.INSTANCE;
            case 4:
                ((CartViewModel) viewModel).onDialogDismiss();
                return Unit.INSTANCE;
            case 5:
                ((CartViewModel) viewModel).onBackClick();
                return Unit.INSTANCE;
            // Any index above 5 behaves like index 1 and forces a cart refresh.
            default:
                ((CartViewModel) viewModel).refreshCart(true);
                return Unit.INSTANCE;
        }
    }
}
