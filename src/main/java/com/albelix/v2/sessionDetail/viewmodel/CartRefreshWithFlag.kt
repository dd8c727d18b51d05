/*
 * Handles a cart change: it refreshes the cart count and marks the sessions list for reload. It
 * also raises the shared needsRefresh flag before launching the detail reload.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import com.albelix.utils.DefaultFlags
import kotlinx.coroutines.launch

class CartRefreshWithFlag(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke() {
        model.onCartCountShouldRefresh(model._ui.value.session.programId)
        model.markSessionsListReloadOnBack()
        // This state lives outside the model, so any other code reading DefaultFlags.DEFAULT sees
        // it.
        DefaultFlags.DEFAULT.needsRefresh = true

        model.viewModelScope.launch {
            SessionDetailReloadOnResume(model)(this)
        }
    }
}
