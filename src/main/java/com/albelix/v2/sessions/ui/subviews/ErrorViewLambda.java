/*
 * Captures every argument of one ErrorView_cd68TDI call so that the call can be run again later
 * with only a Composer. invoke casts its first argument to Composer and derives a flag word from
 * the stored $$changed. It then calls ErrorView_cd68TDI with the title, message, icon, full-screen
 * switch, retry callback, colour, style, that flag word and the unchanged $$default, and returns
 * Unit.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ErrorViewLambda implements en.e {
    public final String $message;
    public final Integer $iconRes;
    public final boolean $fullScreen;
    public final en.a_2 $onRetry;
    public final long $color;
    public final qh.j_2 $style;
    public final int $$changed;
    public final int $$default;
    public final String $title;

    public ErrorViewLambda(String title, String message, Integer iconRes, boolean fullScreen, en.a_2 onRetry, long color, qh.j_2 style, int changed, int defaults) {
        this.$title = title;
        this.$message = message;
        this.$iconRes = iconRes;
        this.$fullScreen = fullScreen;
        this.$onRetry = onRetry;
        this.$color = color;
        this.$style = style;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing in 1 sets the lowest flag bit, the same bit CalendarItemsLambda reads as its force
        // flag, before updateChangedFlags runs; a stored 4, for example, goes in as 5.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ErrorViewKt.ErrorView_cd68TDI(this.$title, this.$message, this.$iconRes, this.$fullScreen, this.$onRetry, this.$color, this.$style, composer, iUpdateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
