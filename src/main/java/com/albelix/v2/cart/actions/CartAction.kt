package com.albelix.v2.cart.actions

/**
 * What a cart action chain asks of the screen; the data classes in this package carry the rest.
 */
sealed class CartAction {
    object CloseCart : CartAction()
    object HandlePaymentResult : CartAction()
}
