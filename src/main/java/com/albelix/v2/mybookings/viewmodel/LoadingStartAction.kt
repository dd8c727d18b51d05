/*
 * Puts a new NavigateCheckoutAction into listsFlow first, then calls loadUpcoming(true, true), so
 * the value is set before loading starts.
 */
package com.albelix.v2.mybookings.viewmodel

import kk.NavigateCheckoutAction

import kotlinx.coroutines.flow.e8_2

class LoadingStartAction(private val viewModel: MyBookingsViewModel) {
    suspend fun run() {
        (viewModel.listsFlow as e8_2).f(null, NavigateCheckoutAction())
        viewModel.loadUpcoming(true, true)
    }
}
