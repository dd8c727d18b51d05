package model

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
)
