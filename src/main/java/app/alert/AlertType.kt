package app.alert

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.ThemeManager

enum class AlertType {
    Success,
    Error,
    Warning;

    /**
     * Maps each type to a fixed icon.
     */
    @Composable
    fun iconImageVector(): ImageVector = when (this) {
        Success -> Icons.Filled.CheckCircle
        Error -> Icons.Filled.Close
        Warning -> Icons.Outlined.Warning
    }

    /**
     * Tint comes from the current theme on each call, so it follows theme changes; Warning reads
     * the status palette while the others use the secondary palette.
     */
    @Composable
    fun iconTint(): Color {
        val theme = ThemeManager.getTheme()
        return when (this) {
            Success -> Color(theme.secondary.success)
            Error -> Color(theme.secondary.alert)
            Warning -> Color(theme.status.warning.dark)
        }
    }

    @Composable
    fun DefaultIcon(modifier: Modifier = Modifier) {
        Icon(iconImageVector(), null, modifier.size(36.dp), iconTint())
    }

    /**
     * Builds the alert style for this type: the primary button takes the type's colour (Error
     * has no primary background and shows its text in the alert colour), the icon background the
     * type's light tint, and every other value the theme defaults of AlertStyleDefaults.
     */
    @Composable
    fun style(): MFAAlertStyle {
        val theme = ThemeManager.getTheme()
        // Text on a filled primary button is drawn in the theme's background colour.
        val buttonTextColor = Color(theme.primary.surface)
        return when (this) {
            Success -> AlertStyleDefaults.style(
                primaryButtonBackgroundColor = Color(theme.secondary.success),
                primaryButtonTextColor = buttonTextColor,
                iconBackgroundColor = Color(theme.secondary.successTint02)
            )
            Error -> AlertStyleDefaults.style(
                primaryButtonBackgroundColor = null,
                primaryButtonTextColor = Color(theme.secondary.alert),
                secondaryButtonTextColor = Color(theme.tintAndShade.buttonText),
                iconBackgroundColor = Color(theme.secondary.alertTint02)
            )
            Warning -> AlertStyleDefaults.style(
                primaryButtonBackgroundColor = Color(theme.status.warning.dark),
                primaryButtonTextColor = buttonTextColor,
                iconBackgroundColor = Color(theme.status.warning.lighter)
            )
        }
    }

    /**
     * A missing primary background, as in Error, becomes transparent.
     */
    @Composable
    fun primaryButtonStyle(): AlertButtonStyle {
        val style = style()
        return AlertButtonStyle(style.primaryButtonTextColor, style.primaryButtonBackgroundColor ?: Color.Transparent)
    }

    @Composable
    fun secondaryButtonStyle(): AlertButtonStyle {
        val style = style()
        return AlertButtonStyle(style.secondaryButtonTextColor, style.secondaryButtonBackgroundColor)
    }
}
