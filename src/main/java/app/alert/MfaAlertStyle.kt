/*
 * Holds the card colors, corner radius and elevation that AlertCard reads to paint the scrim,
 * card, texts and close icon.
 */
package app.alert

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The primary button and icon background colors are nullable, so a style can leave them out.
 */
data class MFAAlertStyle(
    val scrimColor: Color,
    val cardBackgroundColor: Color,
    val cardCornerRadius: Dp,
    val cardElevation: Dp,
    val titleColor: Color,
    val descriptionColor: Color,
    val primaryButtonBackgroundColor: Color?,
    val primaryButtonTextColor: Color,
    val secondaryButtonBackgroundColor: Color,
    val secondaryButtonTextColor: Color,
    val iconBackgroundColor: Color?
)
