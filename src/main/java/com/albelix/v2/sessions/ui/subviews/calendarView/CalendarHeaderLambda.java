/*
 * Captures a title, modifier, container colour, content colour and one flag word, and replays
 * CalendarViewKt.Label with them when invoked with a Composer, returning Unit. No defaults mask is
 * involved, so every Label argument comes straight from the constructor.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.d0_2;

import kotlin.Unit;

public final class CalendarHeaderLambda implements en.e {
    public final String $title;
    public final d0_2 $modifier;
    public final long $containerColor;
    public final long $contentColor;
    public final int $$changed;

    public CalendarHeaderLambda(String title, d0_2 modifier, long containerColor, long contentColor, int changed) {
        this.$title = title;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored $$changed is ORed with 1 before updateChangedFlags, so a stored 0 is passed
        // in as 1 and the replayed Label call receives the result.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CalendarViewKt.Label(this.$title, this.$modifier, this.$containerColor, this.$contentColor, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
