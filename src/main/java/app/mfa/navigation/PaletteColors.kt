@file:JvmName("PaletteColors")

package app.mfa.navigation

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/** The palette's primary colour as a Compose colour. */
fun ThemePalette.primaryColor(): Color = Color(primary.color)

/** The primary colour of the palette passed. */
@JvmName("primaryColorOf")
fun primaryColor(palette: ThemePalette): Color = palette.primaryColor()
