/*
 * Handles a cart change: it refreshes the cart count for the session's program, then marks the
 * sessions list to reload on back.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartRefreshReload(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke() {
        model.onCartCountShouldRefresh(model._ui.value.session.programId)
        model.markSessionsListReloadOnBack()

        // Launched rather than awaited, so invoke returns before the detail reload ends.
        model.viewModelScope.launch {
            SessionDetailReloadAfterCart(model)(this)
        }
    }
}
