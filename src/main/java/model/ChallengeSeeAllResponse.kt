package model

import challenge2.ChallengeItem

/**
 * One challenge widget's full list (the "see all" screen), as the fitness API answers
 * GET user/{userId}/challenge-bradalor/widgets/{widgetId}: {"id", "title", "subtitle",
 * "challenges": [challenge, ...]}. Parsed with Gson, so any field may be missing.
 */
data class ChallengeSeeAllResponse(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val challenges: List<ChallengeItem>? = null,
)
