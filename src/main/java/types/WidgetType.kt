package types

/** The kinds of explore widget, by the server's type value. */
enum class WidgetType(val serverValue: String?) {
    BANNER_SLIDER("banner_slider"),
    ACTIVITY_GRID("activity_grid"),
    IMAGE_INFO("image_info"),
    IMAGE_LEFT("image_left"),
    UNKNOWN(null);

    companion object {
        fun fromServerValue(value: String?): WidgetType =
            entries.firstOrNull { it.serverValue != null && it.serverValue.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
