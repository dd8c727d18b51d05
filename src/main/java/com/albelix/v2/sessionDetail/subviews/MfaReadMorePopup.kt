/*
 * Wraps OccupancyTrendBlock in a full-width Material 3 card with 16dp side and 24dp vertical
 * margins, 12dp rounded corners, 4dp elevation, the theme's surface color and a 700dp height cap.
 * Title, text, optional action and theme are passed straight through.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeManager
import app.theme.ThemePalette
import colors.surfaceColor
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendBlock

/**
 * MFA Read More Popup
 * Card showing a title and body text, with an optional action
 */
@Composable
fun MFAReadMorePopup(
    title: String,
    text: String,
    action: (() -> Unit)? = null,
    theme: ThemePalette = ThemeManager.getTheme()
) {
    // Padding comes before heightIn, so the 700dp cap limits the card itself inside its outer
    // margins.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .heightIn(max = 700.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = theme.surfaceColor()
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // The same palette colors both the card and its content, so the two stay consistent.
        OccupancyTrendBlock(theme = theme, title = title, action = action, text = text)
    }
}
