/*
 * Holds the arguments of one renderSlotLabels call, so Compose can call it again when this part of
 * the screen recomposes. invoke takes the Composer and an Integer, checks only that the Integer is
 * not null, sets bit 0 of the stored change flags, normalizes them with updateChangedFlags and
 * renders the same title, description and icon again.
 */
package app.mfa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Each instance is immutable, so every recomposition redraws the same labels.
 */
public final class MfaHeaderContent implements en.e {
    public final String $title;
    public final String $description;
    public final int $iconRes;
    public final int $iconSize;
    public final long $iconTint;
    public final Modifier $modifier;
    /**
     * The change flags from the first call; invoke sets bit 0 before passing them on.
     */
    public final int $$changed;

    public MfaHeaderContent(String title, String description, int iconRes, int iconSize, long iconTint, Modifier modifier, int changed) {
        this.$title = title;
        this.$description = description;
        this.$iconRes = iconRes;
        this.$iconSize = iconSize;
        this.$iconTint = iconTint;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast and null-checked; its value is not used.
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are rebuilt on each call from the stored value, so repeated invocations give
        // the same result.
        int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SlotCardComposables.renderSlotLabels(this.$title, this.$description, this.$iconRes, this.$iconSize, this.$iconTint, this.$modifier, $composer, $changed$iv);
        return Unit.INSTANCE;
    }
}
