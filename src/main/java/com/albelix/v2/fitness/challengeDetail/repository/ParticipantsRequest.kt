/*
 * Wraps ParticipantsCall in a suspend function on the IO dispatcher, with an inline callback that
 * turns the raw response into a participant list.
 */
package com.albelix.v2.fitness.challengeDetail.repository

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import requests.ParticipantsCall

internal suspend fun ChallengeRepository.loadParticipants(
    userId: String,
    challengeId: String
): List<ChallengeParticipant> = withContext(Dispatchers.IO) {
    // Resumes with the participant list or an exception.
    suspendCancellableCoroutine { cont ->
        ParticipantsCall(userId, challengeId, object : ApiCallback {
            // The cast checks only for a List; erased element types aren't checked here.
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(request: MfaApiRequest?, response: Any?) {
                if (cont.isActive) cont.resume(response as List<ChallengeParticipant>)
            }

            override fun onError(request: MfaApiRequest?, error: ApiException?) {
                // The message falls back from description to errorTitle to "Unknown error", which
                // also covers a null error.
                if (cont.isActive) cont.resumeWithException(RuntimeException(error?.description ?: error?.errorTitle ?: "Unknown error"))
            }
        }).execute()
    }
}
