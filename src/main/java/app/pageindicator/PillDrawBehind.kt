/*
 * Paints the pill in three passes: a filled rounded outline over the full bounds, then a white
 * rounded cut-out inset by spacing, then a filled foreground pill from the left edge. The cut-out
 * and foreground widths are read from State during each draw, so the animated values take effect
 * frame by frame.
 */
package app.pageindicator

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PillDrawBehind(
    val density: Density,
    val color: Color,
    val spacing: Dp,
    val startSize: State<Dp>,
    val endSize: State<Dp>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The height fixes every corner radius, so the ends are fully round; for example, a
        // 6dp-tall box gives a 3dp radius.
        val startOuterSize = drawScope.size.height
        val startOuterRadius = startOuterSize / 2
        val spacingInPixels = with(density) { spacing.toPx() }
        // Spacing is removed at both top and bottom: 6dp tall with 1dp spacing leaves a 4dp-high
        // cut-out.
        val startInnerSize = startOuterSize - spacingInPixels * 2
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = drawScope.size,
            cornerRadius = CornerRadius(startOuterRadius, startOuterRadius)
        )

        val startInnerRadius = startInnerSize / 2
        // The cut-out width comes straight from startSize and is not clamped to the bounds. Its
        // top-left corner sits spacing in from the outline.
        drawScope.drawRoundRect(
            color = Color.White,
            topLeft = Offset(spacingInPixels, spacingInPixels),
            size = Size(with(drawScope) { startSize.value.toPx() }, startInnerSize),
            cornerRadius = CornerRadius(startInnerRadius, startInnerRadius)
        )

        // With a 12dp width on a 24dp pill, the left half is solid and the right half shows the
        // white cut-out inside the colored ring.
        val pillWidth = with(drawScope) { endSize.value.toPx() }
        // Foreground pill, drawn over the inner cut-out
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(width = pillWidth, height = startOuterSize),
            cornerRadius = CornerRadius(startOuterRadius, startOuterRadius)
        )
    }
}
