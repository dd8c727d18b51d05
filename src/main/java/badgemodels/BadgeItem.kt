package badgemodels

/**
 * One badge (achievement) of a member, as the server's badge detail gives it.
 */
data class BadgeItem(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val achieved: Boolean = false
)
