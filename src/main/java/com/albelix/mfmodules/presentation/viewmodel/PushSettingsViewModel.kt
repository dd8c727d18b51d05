/*
 * Holds a single UiState flow that starts at InitialState and exposes it read-only to the screen.
 * Loading and option selection call the repository from coroutines in viewModelScope. Any
 * exception becomes Error, using a fixed fallback text when the exception has no message.
 */
package com.albelix.mfmodules.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.notifications.data.repository.PushSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pushsettings.PushOption

class PushSettingsViewModel(
    private val repository: PushSettingsRepository
) : ViewModel() {
    private val _state = MutableStateFlow<UiState>(InitialState)
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun loadPushSettings() {
        // Each call starts a new coroutine and no earlier load is cancelled, so overlapping loads
        // leave the state from whichever one finishes last.
        viewModelScope.launch {
            try {
                val pushSettings = repository.loadPushSettings()
                _state.value = Success(pushSettings)
            } catch (e: Exception) {
                _state.value = Error(e.message ?: "Unknown error occurred")
            }
        }
    }

    fun onOptionSelected(option: PushOption) {
        // The state is set to loading synchronously before the coroutine starts, so the screen
        // shows the spinner immediately.
        _state.value = LoadingState
        viewModelScope.launch {
            try {
                repository.updatePushSettings(option.value)
                // This starts its own coroutine and returns at once, so a failure in the reload is
                // caught inside loadPushSettings and not by this try.
                loadPushSettings() // Refresh settings after update
            } catch (e: Exception) {
                _state.value = Error(e.message ?: "Unknown error occurred")
            }
        }
    }

    /** The error has been shown once; the screen goes back to idle so it is not shown again. */
    fun onErrorShown() {
        _state.value = InitialState
    }
}
