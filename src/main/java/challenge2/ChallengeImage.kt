/*
 * Holds optional portrait and landscape image strings for a challenge.
 */
package challenge2

data class ChallengeImage(
    val portrait: String? = null,
    val landscape: String? = null
)
