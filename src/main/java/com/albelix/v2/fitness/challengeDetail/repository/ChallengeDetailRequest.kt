/*
 * Turns the callback-based challenge detail call into a suspend function on the IO dispatcher,
 * returning a ChallengeDetail once ChallengeDetailCallback resumes the continuation.
 */
package com.albelix.v2.fitness.challengeDetail.repository

import callbacks.ChallengeDetailCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import requests.ChallengeDetailCall

internal suspend fun ChallengeRepository.loadChallengeDetail(
    userId: String,
    challengeId: String,
    challengeBradalorId: String
): ChallengeDetail = withContext(Dispatchers.IO) {
    // The coroutine stays suspended until the callback resumes cont or the caller is cancelled.
    suspendCancellableCoroutine { cont ->
        ChallengeDetailCall(
            userId,
            challengeId,
            ChallengeDetailCallback(cont, this@loadChallengeDetail, userId, challengeId, challengeBradalorId)
        ).execute()
    }
}
