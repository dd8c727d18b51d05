/*
 * Wraps one cart item and a view model into a no-argument click callback; index 0 asks the view
 * model to remove the item and any other index opens its session detail.
 */
package com.albelix.v2.cart.ui;

import app.cart.CartItemModel;

import com.albelix.v2.cart.viewmodel.CartViewModelContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookingItemClickAction implements Function0<Unit> {
    public final int index;
    public final CartViewModelContract viewModel;
    public final CartItemModel booking;

    public BookingItemClickAction(CartViewModelContract viewModel, CartItemModel booking, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.booking = booking;
    }

    @Override
    public final Unit invoke() {
        // CartItemListContent builds this with 0 for the remove callback and 1 for the row click.
        switch (index) {
            case 0:
                viewModel.onRemoveClicked(booking);
                return Unit.INSTANCE;
            default:
                viewModel.onSessionDetailClick(booking);
                return Unit.INSTANCE;
        }
    }
}
