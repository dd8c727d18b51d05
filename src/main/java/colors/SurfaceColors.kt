@file:JvmName("SurfaceColors")

package colors

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/*
 * Compose colours of the v2 screens' surfaces and text, read from a theme palette, and the
 * conversion of stored colours (ARGB ints, "#RRGGBB" texts) to Compose colours.
 */

/** The screen and card background: the palette's surface colour. */
fun ThemePalette.surfaceColor(): Color = Color(primary.surface)

/** Text and icons on the surface. */
fun textColor(theme: ThemePalette): Color = Color(theme.primary.onSurface)

/** An ARGB colour int as a Compose colour. */
fun Int.toComposeColor(): Color = Color(this)

/** A "#RRGGBB" or "#AARRGGBB" text as a Compose colour; null when blank or not a colour. */
fun String?.toComposeColor(): Color? {
    val text = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return runCatching { Color(android.graphics.Color.parseColor(if (text.startsWith("#")) text else "#$text")) }.getOrNull()
}
