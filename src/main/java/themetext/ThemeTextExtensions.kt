package themetext

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/*
 * Compose text colours of a theme palette for the v2 screens.
 */

/** Screen and card titles: the darkest shade. */
fun ThemePalette.titleTextColor(): Color = Color(tintAndShade.shade05)

/** Main text: the colour of text on the background. */
fun ThemePalette.primaryTextColor(): Color = Color(primary.onSurface)

/** Body text: the palette's body text shade. */
fun ThemePalette.bodyColor(): Color = Color(tintAndShade.bodyText)
