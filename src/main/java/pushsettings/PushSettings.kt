package pushsettings

/** The member's push notification setting: the choices offered and the value now selected. */
data class PushSettings(
    val selected: String?,
    val options: List<PushOption>,
)

/** One choice of the push notification setting: its label, icon URL and the value sent when chosen. */
data class PushOption(
    val title: String,
    val value: String,
    val icon: String? = null,
)
