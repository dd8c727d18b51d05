/*
 * Groups challenges into optional upcoming, completed and in-progress lists, plus an optional
 * total count.
 */
package challenge2

data class ChallengeResponse(
    val upcoming: List<ChallengeItem>? = null,
    val completed: List<ChallengeItem>? = null,
    val inProgress: List<ChallengeItem>? = null,
    val totalCount: Int? = null
)
