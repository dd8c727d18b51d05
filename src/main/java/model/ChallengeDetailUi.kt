package model

import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail
import sj.Participant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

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
            val joined = detail.hasJoined == true
            // The participants card says "You joined" wherever it has a total, so only a member taking part gets one.
            return ChallengeDetailUi(
                title, if (detail.isRecurring == true) "Recurring challenge" else "", detail.description ?: "", emptyList(),
                day(detail.startDate), day(detail.endDate), joined, "", "", false, count,
                Leaderboard.fromResponse(detail.participants.orEmpty()).participants,
                detail.image?.landscape ?: detail.image?.portrait, null, detail.type, null, detail.userRank, count.takeIf { joined }, null, null, false
            )
        }

        /** A date of the answer (ISO, with an offset) as the challenge list's cards show it: "13 Dec". */
        private fun day(date: String?): String = date?.let { OffsetDateTime.parse(it).format(DateTimeFormatter.ofPattern("d MMM")) } ?: ""
    }
}
