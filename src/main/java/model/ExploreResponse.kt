package model

/**
 * The fitness "explore" page of a bradalor (sport), as the fitness API answers
 * GET user/{userId}/challenge-bradalor/{bradaLorId}/explore: {"widgets": [widget, ...]} in display
 * order. Parsed with Gson.
 */
data class ExploreResponse(
    val widgets: List<ExploreWidget>? = null,
)

/**
 * One section of the explore page. type is the server's widget kind (banner_slider, activity_grid,
 * image_info, image_left); id names the widget for its "see all" list.
 */
data class ExploreWidget(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val showMore: Boolean? = null,
    val items: List<ExploreWidgetItem>? = null,
)

/** A banner or tile of a widget; route, when given, is where a tap leads (a challenge id or a screen). */
data class ExploreWidgetItem(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val route: String? = null,
)
