/*
 * Refreshes the cart count for the program the view model resolves.
 */
package com.albelix.v2.cart.viewmodel

class InvokeCallbackContinuation(private val viewModel:CartViewModel) {
    suspend operator fun invoke() {
        viewModel.onRefreshCartCount(viewModel.resolveProgramId())
    }
}
