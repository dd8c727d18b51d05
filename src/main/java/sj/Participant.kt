package sj

/**
 * A participant of a challenge as its cards list them: initials for the avatar, name, member id
 * (to mark the current member) and the value the leaderboard ranks by.
 */
data class Participant(
    val initials: String,
    val name: String,
    val id: String? = null,
    val metricValue: Double? = null
)
