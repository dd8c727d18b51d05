/*
 * Compose helpers for the theme's primary color and for opening a replace group.
 */
package app.mfa.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;

import app.theme.ThemePalette;

import kotlin.NoWhenBranchMatchedException;

public abstract class ComposeUtils {
    public static final long primaryColor(ThemePalette themePalette) {
        return ColorKt.Color(themePalette.getPrimary().getColor());
    }

    /**
     * Starts replace group i, reports z through changed, and returns, not throws, a fresh
     * NoWhenBranchMatchedException.
     */
    public static final NoWhenBranchMatchedException writeFlags(Composer composer, int i, boolean z) {
        composer.startReplaceGroup(i);
        composer.changed(z);
        return new NoWhenBranchMatchedException();
    }
}
