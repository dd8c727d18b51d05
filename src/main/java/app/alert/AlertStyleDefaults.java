/*
 * Builds an MfaAlertStyle in which each argument flagged by a bit in prevResultChanged is replaced
 * by a fixed value or by a color read from the current ThemeManager theme. Every other argument is
 * kept as passed. AlertType.style relies on this by passing zero placeholders for the fields it
 * wants defaulted.
 */
package app.alert;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.g1_2;

import app.theme.ThemeManager;

/**
 * Default values for alert styles, taken from the current theme.
 */
public final class AlertStyleDefaults {
    /**
     * Shared instance with no state of its own. The method reads the theme on each call, so its
     * results follow theme changes.
     */
    public static final AlertStyleDefaults INSTANCE = new AlertStyleDefaults();

    /**
     * Mask bits 0x1 through 0x200 map, in parameter order, from scrimColor to
     * secondaryButtonTextColor. For example, 831 sets 0x1 through 0x20 plus 0x100 and 0x200, so
     * the first six fields and both secondary button colors get defaults, while both primary
     * button values and the extra color stay as passed.
     */
    public final MfaAlertStyle style_eMJc_6o(
            long scrimColor,
            long containerColor,
            float cornerRadius,
            float elevation,
            long titleColor,
            long messageColor,
            Color primaryButtonBackgroundColor,
            long primaryButtonTextColor,
            long secondaryButtonBackgroundColor,
            long secondaryButtonTextColor,
            Color extraActionTextColor,
            androidx.compose.runtime.Composer $composer,
            int changed,
            int extraChanged,
            int prevResultChanged) {
        if ((prevResultChanged & 1) != 0) {
            scrimColor = Color.a(0.5F, Color.b);
        }
        if ((prevResultChanged & 2) != 0) {
            containerColor = g1_2.a(ThemeManager.getTheme().getPrimary().getSurface());
        }
        if ((prevResultChanged & 4) != 0) {
            cornerRadius = 24.0f;
        }
        if ((prevResultChanged & 8) != 0) {
            elevation = 8.0f;
        }
        if ((prevResultChanged & 0x10) != 0) {
            titleColor = g1_2.a(ThemeManager.getTheme().getPrimary().getOnSurface());
        }
        if ((prevResultChanged & 0x20) != 0) {
            messageColor = g1_2.a(ThemeManager.getTheme().getTintAndShade().getBodyText());
        }
        if ((prevResultChanged & 0x40) != 0) {
            // Boxed in Color because this field can be null when the bit is clear and the caller
            // passed null.
            primaryButtonBackgroundColor = new Color(g1_2.a(ThemeManager.getTheme().getPrimary().getAccent()));
        }
        if ((prevResultChanged & 0x80) != 0) {
            primaryButtonTextColor = g1_2.a(ThemeManager.getTheme().getPrimary().getSurface());
        }
        if ((prevResultChanged & 0x100) != 0) {
            secondaryButtonBackgroundColor = Color.h;
        }
        if ((prevResultChanged & 0x200) != 0) {
            secondaryButtonTextColor = g1_2.a(ThemeManager.getTheme().getTintAndShade().getButtonText());
        }
        // Bit 0x400 works the opposite way from the others: setting it clears the extra color to
        // null instead of supplying a theme value.
        Color extraColor =
                (prevResultChanged & 0x400) != 0 ? null : extraActionTextColor;
        return new MfaAlertStyle(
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
                extraColor);
    }
}
