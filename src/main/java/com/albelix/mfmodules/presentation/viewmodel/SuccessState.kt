/*
 * A UI state that holds the loaded push settings for display.
 */
package com.albelix.mfmodules.presentation.viewmodel

import pushsettings.PushSettings

data class Success(val data: PushSettings) : UiState()
