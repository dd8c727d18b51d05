/*
 * Runs ExploreRequest from a coroutine and publishes Initial, Loading, Success or Error through
 * one StateFlow. load sets Loading, cancels the load still running and starts a job in the view
 * model's scope, and fetchExplore suspends until the request's callback answers.
 */
package com.albelix.v2.fitness.explore.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.albelix.v2.fitness.explore.repository.ExploreRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.ExploreResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Loads the explore page of a bradalor and exposes it as a StateFlow of UI states.
 */
class ExploreViewModel : ViewModel() {

    private val _state = MutableStateFlow<ExploreUiState>(ExploreUiState.Initial)
    val state: StateFlow<ExploreUiState> = _state

    private var loadJob: Job? = null

    fun load(userId: String, bradaLorId: String) {
        _state.value = ExploreUiState.Loading
        // Each call cancels the previous job, so an older load cannot overwrite the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                _state.value = ExploreUiState.Success(fetchExplore(userId, bradaLorId))
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer call ends without writing Error
                // over the new Loading state.
                throw e
            } catch (e: Exception) {
                _state.value = ExploreUiState.Error(e.message ?: "Something went wrong")
            }
        }
    }

    /**
     * The request starts on the IO dispatcher, and withContext hands its result back to the
     * caller's context.
     */
    private suspend fun fetchExplore(userId: String, bradaLorId: String): ExploreResponse = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { cont ->
            ExploreRequest(userId, bradaLorId, object : ApiCallback {
                override fun onSuccess(request: MfaApiRequest?, response: Any?) {
                    // isActive is checked so that a late answer after cancellation, or a second
                    // callback, does not resume a completed continuation.
                    if (cont.isActive) cont.resume(response as ExploreResponse)
                }

                override fun onError(request: MfaApiRequest?, error: ApiException?) {
                    if (cont.isActive) {
                        // Every failure becomes a RuntimeException whose message is the error's
                        // description, else its title, else "Unknown error". That message is what
                        // the Error state shows.
                        cont.resumeWithException(RuntimeException(error?.description ?: error?.errorTitle ?: "Unknown error"))
                    }
                }
            }).execute()
        }
    }
}
