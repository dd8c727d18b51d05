/*
 * Builds the MFAAlertStyle for an alert. Each value a caller leaves unset is filled from the theme
 * that ThemeManager returns at call time, so callers such as AlertType.style pass only the colours
 * they change. The scrim (black at half alpha), the 24 dp corner radius and the 8 dp elevation are
 * fixed defaults.
 */
package app.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeManager

/**
 * Default values for alert styles, taken from the current theme.
 */
object AlertStyleDefaults {

    /**
     * Passing null for the two nullable colours drops the primary button background or the icon
     * background. Defaults are read from the theme on every call, so they follow theme changes.
     */
    @Composable
    fun style(
        scrimColor: Color = Color.Black.copy(alpha = 0.5f),
        containerColor: Color = Color(ThemeManager.getTheme().primary.surface),
        cornerRadius: Dp = 24.dp,
        elevation: Dp = 8.dp,
        titleColor: Color = Color(ThemeManager.getTheme().primary.onSurface),
        messageColor: Color = Color(ThemeManager.getTheme().tintAndShade.bodyText),
        primaryButtonBackgroundColor: Color? = Color(ThemeManager.getTheme().primary.accent),
        primaryButtonTextColor: Color = Color(ThemeManager.getTheme().primary.surface),
        secondaryButtonBackgroundColor: Color = Color.Transparent,
        secondaryButtonTextColor: Color = Color(ThemeManager.getTheme().tintAndShade.buttonText),
        iconBackgroundColor: Color? = null
    ): MFAAlertStyle = MFAAlertStyle(
        scrimColor,
        containerColor,
        cornerRadius,
        elevation,
        titleColor,
        messageColor,
        primaryButtonBackgroundColor,
        primaryButtonTextColor,
        secondaryButtonBackgroundColor,
        secondaryButtonTextColor,
        iconBackgroundColor
    )
}
