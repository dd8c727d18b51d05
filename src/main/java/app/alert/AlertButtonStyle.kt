package app.alert

import androidx.compose.ui.graphics.Color

/**
 * Style for a single MFA alert action button.
 */
data class AlertButtonStyle(val foregroundColor: Color, val backgroundColor: Color) {
    override fun toString(): String =
        "MFAAlertButtonStyle(foregroundColor=$foregroundColor, backgroundColor=$backgroundColor)"
}
