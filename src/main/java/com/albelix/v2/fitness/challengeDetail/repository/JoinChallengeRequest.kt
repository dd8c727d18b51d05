/*
 * Suspends the caller until the join call's ChallengeResponseHandler resumes it, with the request
 * run on the IO dispatcher.
 */
package com.albelix.v2.fitness.challengeDetail.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import models.ContinuationResponse
import requests.ChallengeRequestCall

/**
 * Joins a challenge.
 */
internal suspend fun ChallengeRepository.joinChallenge(
    userId: String,
    challengeId: String
): ContinuationResponse = withContext(Dispatchers.IO) {
    // leaving = false routes the outcome to the repository's join hooks.
    suspendCancellableCoroutine { cont ->
        ChallengeRequestCall(
            userId,
            challengeId,
            ChallengeResponseHandler(cont, this@joinChallenge, challengeId, leaving = false)
        ).execute()
    }
}
