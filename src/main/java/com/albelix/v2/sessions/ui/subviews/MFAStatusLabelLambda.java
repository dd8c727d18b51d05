/*
 * Stores the status, style, icon, modifier, text style and both Compose flag words for one
 * MFAStatusLabel call, and replays that call whenever it is invoked with a Composer, returning
 * Unit. The constructor also takes a switching_field value, which invoke branches on. Each branch
 * issues an identical call.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.d0_2;

import com.albelix.v2.sessions.model.MFAStatusLabelStyle;

import kotlin.Unit;

public final class MFAStatusLabelLambda implements en.e {
    public final MFAStatusLabelStyle $style;
    public final wk.b_2 $icon;
    public final qh.j_2 $textStyle;
    public final int $$default;
    public final wk.l_2 $status;
    public final d0_2 $modifier;
    public final int $$changed;
    public final int switching_field;

    public MFAStatusLabelLambda(wk.l_2 status, MFAStatusLabelStyle style, wk.b_2 icon, d0_2 modifier, qh.j_2 textStyle, int changed, int defaults, int switchingField) {
        this.switching_field = switchingField;
        this.$status = status;
        this.$style = style;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$textStyle = textStyle;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Case 0 and the default path match. Each derives fresh flags from $$changed with the
        // lowest bit set, passes $$default through untouched, and calls MFAStatusLabel with the
        // captured arguments, so any switching_field value gives the same label.
        switch (this.switching_field) {
            case 0:
                // The value handed to updateChangedFlags is $$changed | 1; a stored 6 goes in as
                // 7, and a stored 7 stays 7.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                MFAStatusLabelKt.MFAStatusLabel(this.$status, this.$style, this.$icon, this.$modifier, this.$textStyle, composer, iUpdateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                MFAStatusLabelKt.MFAStatusLabel(this.$status, this.$style, this.$icon, this.$modifier, this.$textStyle, composer, iUpdateChangedFlags2, this.$$default);
                return Unit.INSTANCE;
        }
    }
}
