/*
 * Refreshes the program's cart count, signals a sessions change, then reloads the cart without the
 * full-screen loader.
 */
package com.albelix.v2.cart.viewmodel

class HideLoaderContinuation (private val viewModel:CartViewModel) {
    suspend operator fun invoke() {
        viewModel.onRefreshCartCount(viewModel.resolveProgramId())
        viewModel.onSessionsDataChanged()
        viewModel.loadCart(
            showFullScreenLoader = false,
        )
    }

}
