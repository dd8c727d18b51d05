package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.theme.ThemePalette

/**
 * A card's block of text: its title with a close button, and the text. The session detail's
 * read-more card (MFAReadMorePopup) draws with it, through occupancyInfoCardContent.
 */
@Composable
fun ColumnScope.OccupancyTrendBlock(theme: ThemePalette, title: String, action: (() -> Unit)?, text: String) {
    occupancyInfoCardContent(theme, title, { action?.invoke() }, text)(this)
}
