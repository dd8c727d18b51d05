package app.mfa.navigation;

import androidx.compose.runtime.y_2;
import androidx.compose.ui.graphics.ColorKt;

import app.theme.ThemePalette;

import app.lang.NoWhenBranchException;

/**
 * Small helpers shared by the navigation composables.
 */
public abstract class ComposeUtils {
    public static final long primaryColor(ThemePalette themePalette) {
        // Converts the palette's primary colour into a packed colour value.
        return ColorKt.Color(themePalette.getPrimary().getColor());
    }

    /**
     * Writes the group key and flag into the composer, then returns an exception for the caller to
     * throw on an unmatched branch.
     */
    public static final NoWhenBranchException writeFlags(y_2 composer, int i, boolean z) {
        composer.a0(i);
        composer.t(z);
        return new NoWhenBranchException(0);
    }
}
