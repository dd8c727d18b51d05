/*
 * Suspends while the push settings view model loads its settings.
 */
package com.albelix.mfmodules.presentation.ui

import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel

suspend fun initViewModelCoroutine(viewModel: PushSettingsViewModel) {
    viewModel.loadPushSettings()
}
