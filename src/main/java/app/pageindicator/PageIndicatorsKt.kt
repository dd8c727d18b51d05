/*
 * Renders a row of page dots in which the selected page grows into a wider ring-shaped pill that
 * is half filled from the left, while the other pages shrink back to solid dots. WormPageIndicator
 * emits one DotsIndicator per page. Each DotsIndicator animates three widths on one transition. It
 * sizes its Box from one width and hands the other two, as State objects, to PillDrawBehind, which
 * reads them while drawing.
 */
package app.pageindicator

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DotsIndicator(
    enabled: Boolean,
    dotSize: Dp,
    selectedSize: Dp,
    color: Color,
    spacing: Dp = 1.dp
) {
    // All three widths share this 280 ms ease-in-out spec, so the outer, inner and foreground
    // shapes move in step.
    val spec = tween<Dp>(durationMillis = 280, easing = EaseInOut)
    val transition = updateTransition(enabled, label = "pill")
    // Animate pill dimensions.
    val left by transition.animateDp(transitionSpec = { spec }, label = "outerW") {
        // This outer width sets the Box width; with the WormPageIndicator defaults it animates
        // between 6dp and 24dp.
        if (it) selectedSize else dotSize
    }

    // Kept as State rather than delegated, so PillDrawBehind reads the current value at draw time.
    // It is 2dp narrower than the outer width, which leaves a 1dp rim on each side at the default
    // spacing of 1dp.
    val middle = transition.animateDp(transitionSpec = { spec }, label = "innerW") {
        if (it) selectedSize - 2.dp else dotSize - 2.dp
    }

    // Selected, this is half of selectedSize, so 12dp of a 24dp pill is filled. Unselected, it
    // equals dotSize and covers the whole dot.
    val right = transition.animateDp(transitionSpec = { spec }, label = "foreW") {
        if (it) selectedSize / 2 else dotSize
    }

    val density = LocalDensity.current
    Box(
        Modifier
            .height(dotSize)
            .width(left)
            .drawBehind(
                remember(density, spacing, color, middle, right) {
                    // The State objects keep the same identity across frames, so this drawer is
                    // rebuilt only when density, spacing or color change.
                    PillDrawBehind(
                        density,
                        color,
                        spacing,
                        middle,
                        right
                    )
                }
            )
    )

}

@Composable
fun WormPageIndicator(
    pageCount: Int,
    selectedPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 6.dp,
    dotSpacing: Dp = 24.dp,
    strokeWidth: Dp = 6.dp,
    color: Color = Color(0xFF1F2937)
) {
    // The gap between dots comes from strokeWidth, while dotSpacing sets the selected pill's
    // width. If selectedPage falls outside 0 until pageCount, no dot is enabled.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(strokeWidth),
        verticalAlignment = Alignment.Top
    ) {
        (0 until pageCount).forEach { index ->
            DotsIndicator(
                enabled = index == selectedPage,
                dotSize = dotSize,
                selectedSize = dotSpacing,
                color = color
            )
        }
    }
}
