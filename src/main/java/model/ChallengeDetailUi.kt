package model

import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail
import sj.Participant

/**
 * What the challenge detail screen shows of one challenge: its texts and dates, what it earns,
 * the member's standing and progress, and the participants.
 */
data class ChallengeDetailUi(
    val title: String,
    val recurringLabel: String,
    val description: String,
    val qualifyingActivities: List<String>,
    val dateStart: String,
    val dateEnd: String,
    val isActive: Boolean,
    val challengeStartText: String,
    val challengeEndText: String,
    val isWinning: Boolean,
    val participantCount: Long?,
    val participants: List<Participant>,
    val imageUrl: String?,
    val earn: String?,
    val type: String?,
    val badgeIconUrl: String?,
    val userRank: Int?,
    val totalParticipants: Long?,
    val progressLabel: String?,
    val progressValue: Long?,
    val hasCategoryFilters: Boolean
) {
    companion object {
        /** The screen's view of a loaded challenge; null when the answer holds no challenge. */
        fun fromResponse(detail: ChallengeDetail): ChallengeDetailUi? {
            val title = detail.title ?: return null
            val count = detail.participantCount?.toLong()
            return ChallengeDetailUi(
                title, if (detail.isRecurring == true) "Recurring challenge" else "", detail.description ?: "", emptyList(),
                detail.startDate ?: "", detail.endDate ?: "", detail.hasJoined == true, "", "", false, count, emptyList(),
                detail.image?.landscape ?: detail.image?.portrait, null, detail.type, null, null, count, null, null, false
            )
        }
    }
}
