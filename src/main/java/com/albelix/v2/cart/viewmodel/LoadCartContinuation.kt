/*
 * Loads the cart for the resolved program and publishes the outcome into the view model's state
 * flows. A success applies the returned cart state. A failure empties the items, total and pay
 * buttons, then takes one path: process a grant action, request a forced logout, or set a title
 * and message pair as the load error.
 */
package com.albelix.v2.cart.viewmodel

import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import com.albelix.v2.cart.actions.RequestForceLogoutAction
import com.albelix.v2.cart.actions.RequestProcessGrantAction
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.repository.CartRequestException

class LoadCartContinuation(private val showFullScreenLoader: Boolean, private val viewModel:CartViewModel) {
    suspend operator fun invoke() {
        // With false the loading flag is not raised here, but it is still cleared on either
        // outcome.
        if (showFullScreenLoader) {
            viewModel.mutableIsLoading.value = true
        }
        // Clearing both before the request keeps an earlier error or login prompt from staying
        // visible while the cart reloads.
        viewModel.mutableLoadError.value = null
        viewModel.mutableLoginRequired.value = null
        val result = (viewModel.repository as CartActionRepositoryImpl).loadCart(programId = viewModel.resolveProgramId())
        result.onSuccess { state ->
            viewModel.applyCartState(state)
            viewModel.mutableIsLoading.value = false
        }
        result.onFailure { error ->
            viewModel.mutableItems.value = emptyList()
            viewModel.mutableTotalFormatted.value = ""
            viewModel.setPayButtons(emptyList())
            viewModel.mutablePayButtonLabel.value = ""
            viewModel.mutableIsLoading.value = false
            // Only a CartRequestException carries a grant, a logout flag and custom texts; any
            // other error takes the generic last branch.
            val cartError = error as? CartRequestException
            val grantAction = cartError?.grantAction
            when {
                // Branches are checked in order, so a grant with a url wins over a forced logout,
                // and a grant without a url falls through.
                grantAction != null && grantAction.url != null -> {
                    // A grant with a url is processed, and the cart is marked for refresh.
                    viewModel.needsRefresh = true
                    viewModel.handleAction(RequestProcessGrantAction(action = grantAction))
                }
                cartError?.requiresForceLogout == true -> {
                    viewModel.handleAction(
                        RequestForceLogoutAction(
                            title = cartError.title,
                            description = cartError.description,
                        )
                    )
                }
                cartError != null -> {
                    // A null or blank title falls back to the common error title. For example, a
                    // description of " " and a message of "Timeout" give the message "Timeout",
                    // and if both are missing the message is "".
                    val resolvedTitle = cartError.title
                        ?.takeIf { it.isNotBlank() }
                        ?: App.instance.getString(R.string.mf_common_error_title)
                    val resolvedMessage = cartError.description
                        ?.takeIf { it.isNotBlank() }
                        ?: cartError.message
                        ?: ""
                    viewModel.mutableLoadError.value = resolvedTitle to resolvedMessage
                }
                else -> {
                    viewModel.mutableLoadError.value =
                        App.instance.getString(R.string.mf_common_error_title) to
                            (error.message ?: "Unable to load cart.")
                }
            }
        }
    }
}
