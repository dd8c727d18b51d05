/*
 * Draws a 44 dp circular, clickable navigation bar button with one tinted icon in its center.
 * Colors are read from ThemeManager on each recomposition. The current button gets a translucent
 * background and, outside dark mode, a highlight tint. Clicks go straight to the caller's onClick
 * with a bounded ripple. Semantics merge the children, so screen readers announce one combined
 * description instead of the icon's null one.
 */
package app.mfa.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeManager
import app.util.StringUtils

/**
 * isCurrent changes only colors; the marker text is appended whenever it is non-blank, regardless
 * of isCurrent, so the caller decides when to pass it.
 */
@Composable
fun MFANavigationBarButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    currentMarkedContentDescription: String? = null,
    iconSize: Dp = 16.dp
) {
    // Resolve theme tokens
    val theme = ThemeManager.getTheme()
    // Example: with isCurrent true and dark mode on, the else branch runs, so the current button
    // keeps primaryColor and is marked only by its background.
    val iconTint: Color = if (isCurrent && !ThemeManager.darkModeEnabled) {
        StringUtils.getHighlightColor(theme)
    } else {
        theme.primaryColor()
    }

    // Setup interaction source for ripple with bounded radius
    val interactionSource = remember { MutableInteractionSource() }

    // Compute accessible description (append the current-marker description if present)
    val accessibleDescription = currentMarkedContentDescription
        ?.takeIf { it.isNotBlank() }
        ?.let { "$contentDescription. $it" }
        ?: contentDescription

    // Button container
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .then(
                if (isCurrent) {
                    // This sRGB fill at 80% opacity is applied only to the current button and is
                    // drawn inside the circle clip above.
                    Modifier.background(
                        Color(
                            red = 3f / 255f,
                            green = 7f / 255f,
                            blue = 18f / 255f,
                            alpha = 0.8f,
                            colorSpace = ColorSpaces.Srgb
                        )
                    )
                } else {
                    // An empty Modifier leaves the chain unchanged, so buttons that are not
                    // current have no background.
                    Modifier
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, radius = 6.dp),
                role = Role.Button,
                onClick = onClick
            )
            .semantics(mergeDescendants = true) {
                // Example: "Home" with the marker "Selected" is announced as "Home. Selected"; a
                // null or blank marker such as "  " gives just "Home".
                this.contentDescription = accessibleDescription
            },
        contentAlignment = Alignment.Center
    ) {
        // Icon
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )
    }
}
