/*
 * Holds the title, message, optional icon resource, colour, text style and flag words for one
 * NoDataView_uDo3WH8 call. invoke casts its first argument to Composer and rebuilds the flags from
 * the stored $$changed. It then repeats that call with the captured values and the unchanged
 * $$default, and returns Unit.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class NoDataViewLambda implements en.e {
    public final Integer $iconRes;
    public final long $color;
    public final String $title;
    public final String $message;
    public final int $$changed;
    public final int $$default;
    public final qh.j_2 style;

    public NoDataViewLambda(String title, String message, Integer iconRes, long color, qh.j_2 style, int changed, int defaults) {
        this.$title = title;
        this.$message = message;
        this.$iconRes = iconRes;
        this.$color = color;
        this.style = style;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting the lowest bit before updateChangedFlags means a stored 0 enters as 1; $$default
        // is not altered, so parameters marked as defaulted at capture time stay defaulted.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        NoDataViewKt.NoDataView_uDo3WH8(this.$title, this.$message, this.$iconRes, this.$color, this.style, composer, iUpdateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
