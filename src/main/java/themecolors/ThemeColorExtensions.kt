package themecolors

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/*
 * Compose colours of a theme palette for the v2 screens' surfaces and text.
 */

/** Body text: the palette's body text shade. */
fun ThemePalette.bodyTextColor(): Color = Color(tintAndShade.bodyText)

/** A card on the screen background: the palette's surface colour. */
fun ThemePalette.cardBackgroundColor(): Color = Color(primary.surface)

/** The same surface colour, for Material card colours. */
fun ThemePalette.toCardBackground(): Color = cardBackgroundColor()

/** Titles: the palette's darkest shade. */
fun ThemePalette.titleColor(): Color = Color(tintAndShade.shade05)
