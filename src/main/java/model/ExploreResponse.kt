package model

import widget.WidgetModel

/**
 * The fitness "explore" page of a bradalor (sport), as the fitness API answers
 * GET user/{userId}/challenge-bradalor/{bradaLorId}/explore: {"widgets": [widget, ...]} in display
 * order, each widget of a server type (banner_slider, activity_grid, image_info, image_left) listing
 * its challenges. Parsed with Gson.
 */
data class ExploreResponse(
    val widgets: List<WidgetModel>? = null,
)
