/*
 * Describes one challenge: id and title are required, and every other field is nullable and
 * defaults to null, so a partial record still constructs. Nested types carry its image, badge icon
 * and the user's progress.
 */
package challenge2

data class ChallengeItem(
    val id: String,
    val description: String? = null,
    val shortDescription: String? = null,
    val challengeStartText: String? = null,
    val challengeEndText: String? = null,
    val type: String? = null,
    val endDate: String? = null,
    val title: String,
    val image: ChallengeImage? = null,
    val participantCount: Int? = null,
    val isRecurring: Boolean? = null,
    val isTrending: Boolean? = null,
    val startDate: String? = null,
    val hasStarted: Boolean? = null,
    val userProgress: ChallengeUserProgress? = null,
    val badgeIcon: ChallengeBadgeIcon? = null,
    val hasJoined: Boolean? = null
)
