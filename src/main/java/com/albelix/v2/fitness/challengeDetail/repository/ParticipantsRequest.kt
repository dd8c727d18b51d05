package com.albelix.v2.fitness.challengeDetail.repository

import com.albelix.v2.cart.repository.ContinuationResponseHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import requests.ParticipantsCall

internal suspend fun ChallengeRepository.loadParticipants(
    userId: String,
    challengeId: String
): List<ChallengeParticipant> = withContext(Dispatchers.IO) {
    // The handler resumes with the participant list or an exception; the argument 1 is passed to
    // it as given.
    suspendCancellableCoroutine { cont ->
        ParticipantsCall(userId, challengeId, ContinuationResponseHandler(cont, 1)).execute()
    }
}
