/*
 * Holds the optional icon URL for a challenge's badge.
 */
package challenge2

data class ChallengeBadgeIcon(
    val iconUrl: String? = null
)
