/*
 * Does the same steps as CartRefreshReload: the cart count callback for the session's program, the
 * sessions list reload mark, then a detail reload.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartRefreshReloadAlt(
    private val model: BCSessionDetailViewModel
) {

    suspend operator fun invoke() {
        model.onCartCountShouldRefresh(model._ui.value.session.programId)
        model.markSessionsListReloadOnBack()

        // invoke does not wait for this reload to end.
        model.viewModelScope.launch {
            SessionDetailReloadFromCart(model)(this)
        }
    }
}
