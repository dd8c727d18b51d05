/*
 * Turns an optional JSON string into spot state on the view model. Blank input or a parse failure
 * clears the data and ends loading. Otherwise the parsed SpotData is expanded into elements,
 * stored with loading off, and passed to selectSpot.
 */
package com.albelix.mfClass.spotbooking

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun SpotBookingViewModel.loadSpotData(json: String?) {
        if (json.isNullOrBlank()) {
            _uiState.value = _uiState.value.copy(
                spotData     = null,
                spotElements = emptyList(),
                isLoading    = false,
            )
            return
        }

        // Any exception from parsing, from building elements or from inside selectSpot lands in
        // the catch below and resets the state.
        try {
            val data     = Gson().fromJson(json, SpotData::class.java)
            val elements = data.buildSpotElements()

            _uiState.value = _uiState.value.copy(
                spotData     = data,
                spotElements = elements,
                isLoading    = false,
            )

            // Select initial spot
            selectSpot(data.selectedSpot, elements)

            viewModelScope.launch {
                delay(200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _uiState.value = _uiState.value.copy(
                spotData     = null,
                spotElements = emptyList(),
                isLoading    = false,
            )
        }
    }
