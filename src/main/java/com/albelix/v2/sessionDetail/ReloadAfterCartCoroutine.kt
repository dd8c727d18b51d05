/*
 * When the flag is set, refreshes the view model after a cart change and then writes false to
 * sessions_should_reload in the detail saved state.
 */
package com.albelix.v2.sessionDetail

import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions

private suspend fun reloadAfterCart(
    vm: SessionDetailActions,
    detailSavedStateHandle: SavedStateHandle,
    reloadAfterCart: State<Boolean>
) {
     if (reloadAfterCart.value) {
                vm.refreshAfterCartChanged()
                detailSavedStateHandle["sessions_should_reload"] = false
            }
}
