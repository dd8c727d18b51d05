package com.albelix.mfClass.spotbooking

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the spot grid of a spot-booked class and the spot the member picks on it.
 */
class SpotBookingViewModel : ViewModel() {
    internal val _uiState = MutableStateFlow(
        SpotBookingUiState(
            spotData = null,
            spotElements = emptyList(),
            isLoading = true,
            selectedIndex = null,
            zoomScale = 1f,
            contentVisible = true
        )
    )
    val uiState: StateFlow<SpotBookingUiState> = _uiState

    fun setSpotDataFromJson(json: String?) {
        loadSpotData(json)
    }

    /**
     * Selects the spot with the given id, if there is a selectable one.
     */
    internal fun selectSpot(spotId: String?, elements: List<SpotElement>) {
        val index = elements.indexOfFirst { !it.isEmpty && it.spotId == spotId }
        _uiState.value = _uiState.value.copy(selectedIndex = if (spotId != null && index >= 0) index else null)
    }

    /**
     * The chosen spot as JSON (its place in the grid: id, label, row, column), or null while none is chosen.
     */
    val selectedSpotResult: String?
        get() = _uiState.value.selectedIndex?.let { _uiState.value.spotElements.getOrNull(it)?.matrix }?.let { Gson().toJson(it) }

    fun handlePrimaryAction() {
        _uiState.value = _uiState.value.copy(zoomScale = (_uiState.value.zoomScale * 1.25f).coerceAtMost(3f))
    }

    fun handleSecondaryAction() {
        _uiState.value = _uiState.value.copy(zoomScale = (_uiState.value.zoomScale / 1.25f).coerceAtLeast(0.5f))
    }
}
