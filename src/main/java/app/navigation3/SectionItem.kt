package app.navigation3

/**
 * A row of the profile and preferences menus: its text, icon, the section it opens and, for a web
 * section, the page's address. name, iconRes and type are the same values under the names the
 * menu adapter reads.
 */
data class SectionItem(
    val text: String,
    val iconResId: Int,
    val url: String? = null,
    val section: NavigationSection,
    val bold: Boolean = false
) {
    val name: String get() = text
    val iconRes: Int get() = iconResId
    val type: NavigationSection get() = section
}
