/*
 * Pairs an optional numeric progress value with an optional label.
 */
package challenge2

data class ChallengeUserProgress(
    val value: Int? = null,
    val label: String? = null
)
