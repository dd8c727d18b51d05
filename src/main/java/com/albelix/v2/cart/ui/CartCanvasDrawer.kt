/*
 * Builds a drawing lambda that strokes a round-capped horizontal line through the middle of the
 * draw area, with the stroke width chosen by kind.
 */
package com.albelix.v2.cart.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

fun CartCanvasDrawer(color: Color, pathEffect: PathEffect?, kind: Int): DrawScope.() -> Unit {
    return {
        // Both ends share y = height / 2, so a 100×40 area gets a line from (0, 20) to (100, 20).
        val start = Offset(x = 0f, y = this.size.height / 2)
        val end = Offset(x = this.size.width, y = this.size.height / 2)

        // Horizontal line across the vertical centre; variants 0 and 1 use a 1dp stroke, the rest 2dp
        drawLine(
            color = color,
            start = start,
            end = end,
            strokeWidth = when (kind) {
                0, 1 -> 1.dp
                else -> 2.dp
            }.toPx(),
            cap = StrokeCap.Round,
            pathEffect = pathEffect
        )
    }
}
