/*
 * Holds one in-app message element as plain fields; every property except id and type is a
 * nullable string that readers must null-check.
 */
package app.inapp

data class MessageItem(
    val id: String,
    val type: String,
    val bgColor: String?,
    val effect: String?,
    val icon: String?,
    val title: String?,
    val alignment: String?,
    val textColor: String?,
    val text: String?,
    val label: String?,
    val scale: String?,
    val action: String?,
    val thumb: String?,
    val width: String?,
    val height: String?,
    val value: String?
)
