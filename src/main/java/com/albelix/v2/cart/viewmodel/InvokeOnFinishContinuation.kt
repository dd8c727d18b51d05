/*
 * Invokes the view model's sessions-changed callback and does nothing else.
 */
package com.albelix.v2.cart.viewmodel

class InvokeOnFinishContinuation(private val viewModel:CartViewModel) {
    suspend operator fun invoke() {
        viewModel.onSessionsDataChanged.invoke()
    }
}
