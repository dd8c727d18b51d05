package themesurface

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/** Muted text (the cart's empty message and dates): the theme's middle shade. */
fun ThemePalette.mutedTextColor(): Color = Color(tintAndShade.muted())
