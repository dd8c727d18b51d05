/*
 * Follows the join flow with WithdrawalCall, suspending on the IO dispatcher until the handler
 * resumes with the response or an exception.
 */
package com.albelix.v2.fitness.challengeDetail.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import models.ContinuationResponse
import requests.WithdrawalCall

/**
 * Leaves a challenge.
 */
internal suspend fun ChallengeRepository.leaveChallenge(
    userId: String,
    challengeId: String
): ContinuationResponse = withContext(Dispatchers.IO) {
    // leaving = true makes the handler call the repository's leave hooks.
    suspendCancellableCoroutine { cont ->
        WithdrawalCall(
            userId,
            challengeId,
            ChallengeResponseHandler(cont, this@leaveChallenge, challengeId, leaving = true)
        ).execute()
    }
}
