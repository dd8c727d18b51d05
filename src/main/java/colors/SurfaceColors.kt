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

/** The dots and lines between a session's details: the lightest shade. */
fun separatorColor(theme: ThemePalette): Color = Color(theme.tintAndShade.shade01)

/** The colours of the session cards. */
object ThemeColorUtils {
    /** The accent: the palette's brand colour. */
    fun accentColor(theme: ThemePalette): Color = Color(theme.primary.accent)

    /** A card's background: the palette's surface colour. */
    fun cardColor(theme: ThemePalette): Color = theme.surfaceColor()
}

/** Icons and texts of a session's details: the palette's text colour on the surface. */
fun ThemePalette.contentColor(): Color = Color(primary.onSurface)

/** Colours of the session detail cards. */
object PaletteColors {
    /** Secondary texts: the palette's body text. */
    fun secondaryTextColor(palette: ThemePalette): Color = Color(palette.tintAndShade.bodyText)

    /** A card's background: the palette's surface colour. */
    fun cardBackgroundColor(palette: ThemePalette): Color = palette.surfaceColor()
}

/** The member's name and number on the membership card: the darkest shade. */
fun memberTextColor(theme: ThemePalette): Color = Color(theme.tintAndShade.shade05)
