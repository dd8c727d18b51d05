/*
 * Immutable pair of packed long colors for one alert button, foreground then background. AlertType
 * builds these from an MfaAlertStyle, and equality, hashing and text output all cover both fields.
 */
package app.alert;

import androidx.compose.ui.graphics.Color;

/**
 * Style for a single MFA alert action button.
 */
public final class AlertButtonStyle {
    public final long foregroundColor;
    public final long backgroundColor;

    public AlertButtonStyle(long foregroundColor, long backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns a new instance with the two given colors and leaves this one unchanged.
     */
    public final AlertButtonStyle copy__OWjLjI(long foregroundColor, long backgroundColor) {
        return new AlertButtonStyle(foregroundColor, backgroundColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlertButtonStyle)) return false;
        AlertButtonStyle that = (AlertButtonStyle) o;
        // Both fields must pass Color.b pairwise. Foreground is checked first, and a mismatch
        // there skips the background check.
        return Color.b(foregroundColor, that.foregroundColor) &&
               Color.b(backgroundColor, that.backgroundColor);
    }

    @Override
    public final int hashCode() {
        // Combines the two raw long values as 31 * hash(foreground) + hash(background).
        int result = Long.hashCode(foregroundColor);
        result = 31 * result + Long.hashCode(backgroundColor);
        return result;
    }

    @Override
    public String toString() {
        return "MFAAlertButtonStyle(foregroundColor=" +
               Color.toString_impl(foregroundColor) +
               ", backgroundColor=" +
               Color.toString_impl(backgroundColor) +
               ")";
    }
}
