/*
 * Draws a theme-tinted basket icon with a count badge, in one of two layouts chosen by showBadge.
 * When showBadge is true, the icon sits inside a 48dp IconButton and the counter stays within that
 * box's top-right corner. Otherwise the box is only as large as the icon, taps show an unbounded
 * ripple, and the counter is pushed past the icon's top-right edge. Both layouts draw the icon
 * through BasketIcon.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.ui.basket.BasketCounter
import app.theme.ThemeManager

@Composable
fun CartToolbarBadgeIcon(
    badgeCount: Int,
    onClick: () -> Unit,
    cartPainter: Painter,
    modifier: Modifier = Modifier,
    iconSize: Int = 24,
    showBadge: Boolean = false
) {
    // Remembered outside the branch so the same source survives recompositions; only the compact
    // layout uses it, to drive its ripple.
    val interactionSource = remember { MutableInteractionSource() }
    if (showBadge) {
        Box(
            modifier = modifier.size(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.fillMaxSize()
            ) {
                BasketIcon(
                    size = iconSize,
                    cartPainter = cartPainter,
                )
            }

            // The counter is drawn in this branch and in the other one alike, so showBadge picks
            // the layout, not whether the count appears; the negative x offset keeps it inside the
            // 48dp box.
            BasketCounter(
                count = badgeCount,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-4).dp, y = 2.dp),
                18.dp,
            )
        }
    } else {
        // The clickable area equals iconSize, for example 24dp with the default, while the
        // unbounded ripple may spread beyond it.
        Box(
            modifier = modifier
                .size(iconSize.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(iconSize.dp),
                contentAlignment = Alignment.Center
            ) {
                BasketIcon(
                    size = iconSize,
                    cartPainter = cartPainter,
                )

                // Moving 8dp right and 9dp up places the counter partly outside the iconSize box;
                // Box does not clip its children by default, so the overflow still shows.
                BasketCounter(
                    count = badgeCount,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 8.dp, y = (-9).dp),
                    18.dp,
                )
            }
        }
    }
}

@Composable
fun BasketIcon(
    size: Int,
    cartPainter: Painter
) {
    // The theme is read on every composition, and Color(Int) interprets the value from colorInt()
    // as ARGB.
    val theme = ThemeManager.getTheme()
    // Tint follows the current theme's primary colour.
    val tintColor = Color(theme.primary.colorInt())

    Icon(
        painter = cartPainter,
        contentDescription = "Basket",
        modifier = Modifier
            .size(size.dp)
            .graphicsLayer { },
        tint = tintColor
    )
}
