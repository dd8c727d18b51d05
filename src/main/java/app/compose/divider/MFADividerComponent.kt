/*
 * Draws a full-width dashed horizontal line in Compose. Its colour, unless one is passed, comes
 * from the current theme.
 */
package app.compose.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.DarkTheme
import app.theme.ThemeManager
import app.util.StringUtils

object MFADividerComponent {
    /**
     * Defaults: the theme's divider colour, 6 dash, 8 gap, height 1, stroke 1, so the pattern
     * repeats every 14 units.
     */
    @Composable
    fun MFADivider(
        modifier: Modifier = Modifier,
        color: Color = defaultColor(),
        dashLength: Float = 6f,
        gapLength: Float = 8f,
        height: Dp = 1.dp,
        strokeWidth: Dp = 1.dp,
    ) {
        // Keyed on the two lengths, so the dash effect is rebuilt only when one of them changes,
        // not on every recomposition.
        val pathEffect = remember(dashLength, gapLength) {
            // Phase 0 starts the pattern with a dash at x = 0. With the defaults, dashes cover 0–6
            // px, 14–20 px, and so on.
            PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        }
        Canvas(modifier.fillMaxWidth().height(height)) {
            // Drawing at half the canvas height centres the stroke vertically within the given
            // height.
            val y = size.height / 2
            drawLine(
                color = color,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth.toPx(),
                pathEffect = pathEffect
            )
        }
    }

    /** Dark mode uses its own divider colour; otherwise the palette tint is used. */
    private fun defaultColor(): Color {
        // Called as a default argument, so the theme is read on each MFADivider call that omits a
        // colour.
        val theme = ThemeManager.getTheme()
        return if (theme is DarkTheme) StringUtils.dividerColor(theme) else Color(theme.tintAndShade.tint01)
    }
}
