/*
 * When shouldReload reads true, resets and reloads the view model's bookings, then writes false
 * under "sessions_should_reload" so each request triggers only one reload.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelContract

internal suspend fun ReloadSessionsEffect(
    viewModel: MyBookingsViewModelContract,
    handle: SavedStateHandle,
    shouldReload: State<Boolean>,

    ) {
    if (shouldReload.value) {
        (viewModel as MyBookingsViewModel).resetAndLoad()
        handle.set<Boolean>("sessions_should_reload", false)
    }
}
