package com.albelix.v2.fitness.challengeDetail.repository

import android.util.Log
import app.api.ApiException
import app.auth2.MfaApiRequest
import challenge2.ChallengeImage
import models.ContinuationResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * One challenge as the fitness API answers GET user/{userId}/challenges/{challengeId}. Parsed with
 * Gson, so any field but the id may be missing.
 */
data class ChallengeDetail(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val type: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val image: ChallengeImage? = null,
    val isRecurring: Boolean? = null,
    val hasStarted: Boolean? = null,
    val hasJoined: Boolean? = null,
    val participantCount: Int? = null,
    val bradaLorId: String? = null,
    /** The member's place on the leaderboard while they take part. */
    val userRank: Int? = null,
    /** The leaderboard, best first. */
    val participants: List<ChallengeParticipant>? = null,
)

/** One member on a challenge's leaderboard: their place and the value it ranks by. */
data class ChallengeParticipant(
    val memberId: String? = null,
    val name: String? = null,
    val rank: Int? = null,
    val value: Double? = null,
)

/**
 * The member's challenges as last loaded, kept up to date by what joining and leaving did, so a
 * screen shows the member's standing without another load.
 */
class ChallengeRepository {
    private val details = ConcurrentHashMap<String, ChallengeDetail>()

    fun cached(challengeId: String): ChallengeDetail? = details[challengeId]

    fun store(detail: ChallengeDetail) {
        details[detail.id] = detail
    }

    fun handleJoined(request: MfaApiRequest, challengeId: String, response: ContinuationResponse) {
        details.computeIfPresent(challengeId) { _, d ->
            d.copy(hasJoined = true, participantCount = response.participantCount ?: d.participantCount)
        }
    }

    fun handleLeft(request: MfaApiRequest, challengeId: String) {
        details.computeIfPresent(challengeId) { _, d -> d.copy(hasJoined = false) }
    }

    fun handleJoinFailed(request: MfaApiRequest, error: ApiException, challengeId: String) {
        Log.w(TAG, "joining challenge $challengeId failed: ${error.description}")
    }

    fun handleLeaveFailed(request: MfaApiRequest, error: ApiException, challengeId: String) {
        Log.w(TAG, "leaving challenge $challengeId failed: ${error.description}")
    }

    private companion object {
        const val TAG = "ChallengeRepository"
    }
}
