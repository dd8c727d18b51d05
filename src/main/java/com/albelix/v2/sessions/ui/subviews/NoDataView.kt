/*
 * Shows a centred placeholder for an empty screen: a full-size coloured box holding a column with
 * an optional icon in a tinted circle, an optional title and an optional message, each drawn only
 * when its argument is non-null. The background comes from the theme's tint-and-shade palette, and
 * the icon tint and text colour come from ComposeUtils.primaryColor applied to style. When all
 * three arguments are null, only the background is drawn.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.mfa.navigation.ComposeUtils
import app.theme.ThemeManager
import app.theme.ThemePalette

/**
 * The defaults for color and style each call ThemeManager.getTheme() separately, so passing a
 * different style changes the circle tint and text colour but not the default background.
 */
@Composable
fun NoDataView(
    title: String? = null,
    message: String? = null,
    @DrawableRes iconRes: Int? = null,
    color: Color = Color(ThemeManager.getTheme().getTintAndShade().backgroundColor()),
    style: ThemePalette = ThemeManager.getTheme()
) {
    // Marking the box as a traversal group keeps screen readers moving through the icon, title and
    // message together before they leave the placeholder.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = color)
            .semantics { isTraversalGroup = true },
        contentAlignment = Alignment.Center
    ) {
        // spacedBy(8.dp) adds space only between children that are actually emitted, so a missing
        // icon, title or message leaves no empty gap.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            iconRes?.let {
                // The 64dp box holds a 32dp icon, leaving a 16dp ring on each side;
                // clip(CircleShape) comes before drawBehind, so the rectangle drawn behind is cut
                // to a circle.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .drawBehind {
                            // At 10% alpha the primary colour gives a faint disc rather than a
                            // solid fill.
                            drawRect(color = Color(ComposeUtils.primaryColor(style).toULong()), alpha = 0.1f)
                        }
                        .semantics { contentDescription = title.orEmpty() },
                    contentAlignment = Alignment.Center
                ) {
                    // The image has no description of its own, because the enclosing box takes its
                    // description from title instead.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                }
            }
            title?.let {
                Text(
                    it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = it },
                    color = Color(ComposeUtils.primaryColor(style).toULong()),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }

            message?.let {
                Text(
                    it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = it },
                    color = Color(ComposeUtils.primaryColor(style).toULong()),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
