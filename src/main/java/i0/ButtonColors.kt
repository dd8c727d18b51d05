package i0

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/** The text of a filled button: the palette's surface colour on its brand colour. */
fun ThemePalette.buttonColorsContent(): Color = Color(primary.surface)
