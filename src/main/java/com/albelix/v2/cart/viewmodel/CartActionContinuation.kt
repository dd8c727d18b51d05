/*
 * Forwards a cart action to the view model's handleAction as a suspending call.
 */
package com.albelix.v2.cart.viewmodel

import com.albelix.v2.cart.actions.CartAction

class CartActionContinuation (private val viewModel:CartViewModel ) {
    suspend operator fun invoke(action: CartAction) {
        viewModel.handleAction(action)
    }
}
