/*
 * Drives the survey through a single immutable NpsUiState, replaced with copy inside update. The
 * eligibility check starts when the model is created and again on RetryClicked. handleEvent routes
 * the screen's events either to state edits or to submit, which reads one snapshot of the state
 * before sending.
 */
package com.albelix.v2.nps.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.nps.data.NPSRequest
import com.albelix.v2.nps.repository.NpsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the NPS survey: first asks whether the member may answer, then holds the score, comment
 * and anonymity the member picks, and sends them.
 */
class NpsViewModel(private val repository: NpsRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(NpsUiState())
    val uiState: StateFlow<NpsUiState> = _uiState.asStateFlow()

    /**
     * The default state has isLoading true, so the screen shows its spinner from the first frame.
     */
    init {
        checkEligibility()
    }

    fun checkEligibility() {
        // Clearing loadError here lets the screen leave its error view on a retry.
        _uiState.update { it.copy(isLoading = true, loadError = null) }
        viewModelScope.launch {
            repository.fetchSurveyEligibility()
                .onSuccess { response ->
                    _uiState.update {
                        it.copy(isLoading = false, isEligible = response.eligible, eligibilityMessage = response.message)
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, loadError = error.message ?: "") }
                }
        }
    }

    fun handleEvent(event: NpsEvent) {
        when (event) {
            is ScoreSelected -> _uiState.update { it.copy(selectedScore = event.score, submitError = null) }
            is CommentChanged -> _uiState.update {
                // The comment is cut to 500 characters as it is typed, so pasting 600 keeps the
                // first 500 and the length rule in canSubmit is always met.
                it.copy(comment = event.comment.take(NpsUiState.MAX_COMMENT_LENGTH), submitError = null)
            }
            is AnonymousChanged -> _uiState.update { it.copy(isAnonymous = event.isAnonymous) }
            is RetryClicked -> checkEligibility()
            is ActionClicked -> submit()
        }
    }

    private fun submit() {
        val state = _uiState.value
        val score = state.selectedScore ?: return
        // No score, a blank comment with a low score (for example 4), or a send already under way
        // all stop here. This blocks a second tap until the reply arrives.
        if (!state.canSubmit) return
        _uiState.update { it.copy(isSubmitting = true, submitError = null) }
        viewModelScope.launch {
            // The comment is trimmed and whitespace-only text becomes null. A score of 8 with the
            // comment "  " is sent with no comment.
            repository.submitNPSFeedback(NPSRequest(score, state.comment.trim().ifEmpty { null }, state.isAnonymous))
                .onSuccess { _uiState.update { it.copy(isSubmitting = false, isSubmitted = true) } }
                .onFailure { error ->
                    _uiState.update { it.copy(isSubmitting = false, submitError = error.message ?: "") }
                }
        }
    }

    class Factory(
        private val surveyId: String,
        private val memberId: String,
        private val module: Module?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NpsViewModel(NpsRepository(surveyId, memberId, module)) as T
    }
}
