/*
 * Acts as the shared callback for join and leave requests: the leaving flag picks which repository
 * hook runs, and the continuation carries the result or failure back to the suspended caller.
 */
package com.albelix.v2.fitness.challengeDetail.repository

import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.api.ApiException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import models.ContinuationResponse

/**
 * Reports the outcome of a join or leave request to [repository] and resumes [cont] with it.
 */
internal class ChallengeResponseHandler(
    private val cont: CancellableContinuation<ContinuationResponse>,
    private val repository: ChallengeRepository,
    private val challengeId: String,
    private val leaving: Boolean
) : ApiCallback {
    override fun onSuccess(request: MfaApiRequest, response: Any?) {
        val challengeResponse = response as? ContinuationResponse
        // Repository hooks and the resume run only while the continuation is active; after
        // cancellation a success is dropped without touching the repository.
        if (challengeResponse != null && cont.isActive) {
            if (leaving) {
                repository.handleLeft(request, challengeId)
            } else {
                repository.handleJoined(request, challengeId, challengeResponse)
            }
            cont.resume(challengeResponse)
        } else if (cont.isActive) {
            cont.resumeWithException(RuntimeException("Empty/invalid response"))
        }
    }

    override fun onError(request: MfaApiRequest, error: ApiException) {
        if (leaving) {
            repository.handleLeaveFailed(request, error, challengeId)
        } else {
            repository.handleJoinFailed(request, error, challengeId)
        }
        if (cont.isActive) {
            // The message falls back in order: description, then errorTitle, then a default; for
            // example, a null description with errorTitle "Limit" gives "Limit".
            val message = error.description ?: error.errorTitle
                ?: if (leaving) "Failed to leave challenge" else "Failed to join challenge"
            cont.resumeWithException(RuntimeException(message))
        }
    }
}
