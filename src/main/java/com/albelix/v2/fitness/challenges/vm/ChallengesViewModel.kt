/*
 * Wraps the callback-based ChallengesRequest in a suspending call and runs it in the view model's
 * scope. Each step is published as a ChallengesUiState on one StateFlow. loadChallenges sets
 * Loading, cancels any load still running, then writes Success or Error once the request answers.
 */
package com.albelix.v2.fitness.challenges.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.network.challenges.ChallengesRequest
import challenge2.ChallengeResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Loads the user's upcoming, in-progress and completed challenges for the challenges screen.
 */
class ChallengesViewModel : ViewModel() {

    private val _state = MutableStateFlow<ChallengesUiState>(ChallengesUiState.Idle)
    val state: StateFlow<ChallengesUiState> = _state

    /**
     * The running load, kept only so that the next loadChallenges can cancel it.
     */
    private var loadJob: Job? = null

    fun loadChallenges(userId: String) {
        _state.value = ChallengesUiState.Loading
        // Each call cancels the previous job, so an older load cannot overwrite the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = try {
                // A response that could not be parsed comes back as null.
                fetchChallenges(userId)?.let { ChallengesUiState.Success(it) }
                    ?: ChallengesUiState.Error("Something went wrong")
            } catch (e: CancellationException) {
                // A cancelled load has to end quietly; catching this as an error would write Error
                // over the newer load's Loading state.
                throw e
            } catch (e: Exception) {
                ChallengesUiState.Error(e.message ?: "Something went wrong")
            }
        }
    }

    private suspend fun fetchChallenges(userId: String): ChallengeResponse? =
        suspendCancellableCoroutine { cont ->
            ChallengesRequest(userId, object : ApiCallback {
                override fun onSuccess(request: MfaApiRequest, response: Any?) {
                    // Checked so that an answer arriving after cancellation, or a second answer,
                    // does not resume a continuation that is already done.
                    if (cont.isActive) cont.resume(response as ChallengeResponse?)
                }

                override fun onError(request: MfaApiRequest, ex: ApiException) {
                    // The ApiException itself is thrown into the coroutine, so its message becomes
                    // the Error text.
                    if (cont.isActive) cont.resumeWithException(ex)
                }
            }).execute()
        }
}
