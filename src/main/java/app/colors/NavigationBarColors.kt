@file:JvmName("NavigationBarColors")

package app.colors

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette
import app.util.StringUtils

/** The navigation bar's container colour: the palette's background, so the bar sits flush with the screen. */
fun ThemePalette.navigationBarColor(): Color = StringUtils.backgroundColor(this)

/** The navigation bar colour of the palette passed. */
@JvmName("navigationBarColorOf")
fun navigationBarColor(palette: ThemePalette): Color = palette.navigationBarColor()
