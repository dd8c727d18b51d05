/*
 * Holds the See All screen state as a StateFlow and moves it to loading, then to success or error,
 * on each load call. Only the newest load job is kept, and older ones are cancelled.
 */
package com.albelix.v2.fitness.see_all.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.see_all.repository.SeeAllRepository
import com.albelix.v2.fitness.see_all.repository.fetchSeeAllList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SeeAllViewModel(
    private val repo: SeeAllRepository
) : ViewModel() {

    /**
     * Lets the view model be created without passing a repository.
     */
    constructor() : this(SeeAllRepository())

    private val _state = MutableStateFlow<ChallengeSeeAllUiState>(ChallengeSeeAllInitialState)
    val state: StateFlow<ChallengeSeeAllUiState> = _state

    private var loadJob: Job? = null

    fun load(userId: String, widgetId: String) {
        // Loading is published before the old job is cancelled, so the screen shows loading at
        // once.
        _state.value = ChallengeSeeAllLoadingState
        // Each call cancels the previous job, so an older load cannot overwrite the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val result = repo.fetchSeeAllList(userId, widgetId)
                _state.value = Success(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A null exception message falls back to a fixed text.
                _state.value = Error(e.message ?: "Something went wrong")
            }
        }
    }
}
