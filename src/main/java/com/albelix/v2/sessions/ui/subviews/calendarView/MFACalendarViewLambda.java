/*
 * Captures a list of calendar items, a selected index, a date-selection callback, a modifier, and
 * the changed and default flag words. When invoked with a Composer, it replays
 * CalendarViewKt.MFACalendarView with them and returns Unit. A switching_field value given at
 * construction picks one of three branches in invoke. Each branch makes the identical call, so the
 * outcome depends only on the captured arguments.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.d0_2;

import java.util.List;

import kotlin.Unit;

public final class MFACalendarViewLambda implements en.e {
    public final int $$changed;
    public final int $$default;
    public final int $selectedIndex;
    public final kotlin.jvm.functions.Function1 $onDateSelected;
    public final List $items;
    public final d0_2 $modifier;
    public final int switching_field;

    public MFACalendarViewLambda(List items, int selectedIndex, kotlin.jvm.functions.Function1 onDateSelected, d0_2 modifier, int changed, int defaults, int switchingField) {
        this.switching_field = switchingField;
        this.$items = items;
        this.$selectedIndex = selectedIndex;
        this.$onDateSelected = onDateSelected;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Case 0, case 1 and the default path each compute updateChangedFlags($$changed | 1) and
        // call MFACalendarView with the same items, selection, callback, modifier and unchanged
        // $$default. Any switching_field value, such as 0, 1 or 5, therefore renders the same
        // calendar.
        switch (this.switching_field) {
            case 0:
                // ORing 1 into $$changed sets its lowest bit; a stored 8 goes in as 9 before
                // updateChangedFlags produces the flags for this call.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CalendarViewKt.MFACalendarView(this.$items, this.$selectedIndex, this.$onDateSelected, this.$modifier, composer, iUpdateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CalendarViewKt.MFACalendarView(this.$items, this.$selectedIndex, this.$onDateSelected, this.$modifier, composer, iUpdateChangedFlags2, this.$$default);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CalendarViewKt.MFACalendarView(this.$items, this.$selectedIndex, this.$onDateSelected, this.$modifier, composer, iUpdateChangedFlags3, this.$$default);
                return Unit.INSTANCE;
        }
    }
}
