package widget

import challenge2.ChallengeItem

/**
 * A widget of the explore screen: its name, how its header shows, and the challenges it lists.
 */
data class WidgetModel(
    val id: String? = null,
    val name: String? = null,
    val header: Header? = null,
    val items: List<ChallengeItem>? = null,
    /** The server's kind of widget (banner_slider, activity_grid, ...). */
    val type: String? = null
) {
    /** Whether the widget's header shows its title and a view-all button. */
    data class Header(
        val displayTitle: Boolean? = null,
        val displayViewAll: Boolean? = null
    )
}
