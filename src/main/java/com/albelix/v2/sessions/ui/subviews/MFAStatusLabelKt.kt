/*
 * Draws a rounded status pill for a session. It reads the status's message first. When the message
 * is non-empty, styleResolver turns the status, theme and optional style override into the colours
 * for the surface, border and text.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.albelix.v2.sessions.model.MFAStatusLabelStyle

import sessions.badges.SessionStatus
import sessions.badges.StatusStyle
import sessions.badges.message

import app.theme.ThemeManager
import app.theme.ThemePalette

/**
 * Rounded status pill showing the message of the given session [state].
 *
 * Nothing is drawn when the message is empty. Colours come from [styleResolver],
 * which receives the optional [style] override.
 */
@Composable
fun MFAStatusLabel(
    state: SessionStatus,
    style: MFAStatusLabelStyle?,
    styleResolver: StatusStyle,
    modifier: Modifier = Modifier,
    theme: ThemePalette = ThemeManager.getTheme(),
) {
    val message = state.message
    // An empty message returns here, so no pill, border or minimum width is emitted.
    if (message.isEmpty()) return

    // This text is used only as the accessibility description. A message "Active" is shown as
    // "Active" but read as "Status: Active".
    val fullText = "Status: $message"
    val resolved: MFAStatusLabelStyle = styleResolver.resolve(state, theme, style)
    val shape = RoundedCornerShape(8.dp)

    // A null border colour becomes transparent, so the border stays 1dp wide across styles. Zero
    // elevation leaves the resolved background colour without tonal tint or shadow.
    Surface(
        modifier = modifier
            .defaultMinSize(minWidth = 88.dp)
            .border(1.dp, resolved.borderColor ?: Color.Transparent, RoundedCornerShape(8.dp))
            .semantics { contentDescription = fullText },
        shape = shape,
        color = resolved.backgroundColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        content = {
            Text(
                text = message,
                color = resolved.contentColor,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
    )
}
