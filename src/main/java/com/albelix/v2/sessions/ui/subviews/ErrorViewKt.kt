/*
 * Renders an error state that fills the available space: a theme-coloured box centres a column
 * holding an optional circled icon, title and message, plus a retry button from MFARetryButton in
 * full-screen mode. Each optional part is added only when its argument is non-null, so the spacing
 * depends on which parts are present. The outer box merges its children's semantics into one
 * description built from the title and message. The palette passed in as theme tints the icon
 * circle, the text and the retry button.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import colors.textColor

import app.theme.ThemeManager
import app.theme.ThemePalette

/**
 * Centered error view with an optional icon, title and message.
 *
 * When [fullScreen] is true and [onRetry] is set, a retry button is shown below the text.
 */
@Composable
fun ErrorView(
    title: String? = null,
    message: String? = null,
    iconRes: Int? = null,
    fullScreen: Boolean = false,
    onRetry: (() -> Unit)? = null,
    backgroundColor: Color = Color(ThemeManager.getTheme().tintAndShade.backgroundArgb()),
    theme: ThemePalette = ThemeManager.getTheme(),
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .semantics(mergeDescendants = true) {
                // Joins the title and message with a comma and a space, skipping nulls. For
                // example, title "Offline" and message "Try later" give "Offline, Try later". If
                // both are null, the description is empty.
                contentDescription = listOfNotNull(title, message).joinToString(", ")
                // Only the full-screen variant is a polite live region, so screen readers announce
                // it when it appears without interrupting current speech.
                if (fullScreen) {
                    liveRegion = LiveRegionMode.Polite
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The horizontal padding keeps the text off the screen edges. The 44dp upward offset moves
        // the centred content above the true centre without changing its measured size.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .offset(y = (-44).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (iconRes != null) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .drawBehind {
                            // Draws a disc in the theme's primary colour at 10% alpha behind the
                            // 32dp image, filling the clipped 64dp circle.
                            drawCircle(color = Color(theme.primary.argb()), alpha = 0.1f)
                        }
                        .semantics { role = Role.Image },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                }
                // This 32dp gap follows the icon only, so without an icon the title starts at the
                // top of the column.
                Spacer(modifier = Modifier.height(32.dp))
            }

            if (title != null) {
                // The title is marked as a heading for accessibility navigation. Its width is
                // capped at 258dp, so long titles wrap and stay centred instead of spanning the
                // screen.
                Text(
                    text = title,
                    color = textColor(theme),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier
                        .widthIn(max = 258.dp)
                        .semantics { heading() },
                    textAlign = TextAlign.Center
                )
            }

            if (message != null) {
                // The 4dp gap is added whenever a message exists, even if there is no title above
                // it.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = message,
                    color = textColor(theme),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier
                        .widthIn(max = 258.dp),
                    textAlign = TextAlign.Center
                )
            }

            // Retry appears only when full-screen mode is on and a callback is given. In the
            // inline variant, a callback alone is ignored.
            if (fullScreen && onRetry != null) {
                Spacer(modifier = Modifier.height(12.dp))
                MFARetryButton(onRetry = onRetry, theme = theme)
            }
        }
    }
}

/**
 * Outlined retry button whose content is tinted with the theme's primary colour.
 */
@Composable
fun MFARetryButton(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    theme: ThemePalette = ThemeManager.getTheme(),
) {
    // Removes the outline border and tints the content with the primary colour. The button is at
    // least 36dp tall, with 12dp by 8dp padding.
    OutlinedButton(
        onClick = onRetry,
        modifier = modifier
            .heightIn(min = 36.dp)
            .semantics { role = Role.Button },
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(theme.primary.argb())),
        border = null,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(text = "Retry")
    }
}
