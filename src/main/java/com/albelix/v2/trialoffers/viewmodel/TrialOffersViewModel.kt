/*
 * Loads the services for trial offers and exposes the outcome as a read-only state flow that moves
 * from loading to either success with the data or an error.
 */
package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.trialoffers.repository.TrialOffersApiRepository
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiState
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TrialOffersViewModel(
    private val repository: TrialOffersApiRepository
) : ViewModel() {

    private val _apiState = MutableStateFlow<ApiState>(IdleState)
    val apiState: StateFlow<ApiState> = _apiState

    /**
     * Loading starts as soon as the view model is created, with no name filter.
     */
    init {
        loadWelvaNorServices(null)
    }

    fun loadWelvaNorServices(serviceName: String?) {
        viewModelScope.launch {
            _apiState.value = LoadingState
            try {
                // A null name is sent as an empty string.
                val data = repository.fetchWelvaNorServices(serviceName ?: "")
                _apiState.value = ApiStateSuccess(data)
            } catch (t: Throwable) {
                _apiState.value = ApiError(t)
            }
        }
    }

    /**
     * Each call launches its own coroutine, so when calls overlap the one that finishes last sets
     * the state.
     */
    fun retry(programFilter: String?) {
        loadWelvaNorServices(programFilter)
    }

}
