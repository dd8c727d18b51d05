/*
 * Draws one calendar chip per lazy-list index. It is given the item scope, index, Composer and
 * flag word, and reads the CalendarDayUi at that index from the captured list. It marks the chip
 * selected when the day's id equals the captured selectedIndex. It reuses a remembered click
 * handler built from the captured callback and the day, and passes chip, selection and handler to
 * CalendarViewKt.Chip inside its own group.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView;

import androidx.compose.foundation.lazy.l_2;
import androidx.compose.foundation.text.x0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.y_2;

import java.util.List;

import kotlin.Unit;

public final class CalendarItemsLambda implements en.g_2 {
    public final List $items;
    public final int $selectedIndex;
    public final kotlin.jvm.functions.Function1 $onItemClick;

    public CalendarItemsLambda(List items, int selectedIndex, kotlin.jvm.functions.Function1 onItemClick) {
        this.$items = items;
        this.$selectedIndex = selectedIndex;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final Object f(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        l_2 lazyItemScope = (l_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // Bits 2 and 4 carry the scope argument's state. When neither is set, the state is
        // unknown, so composer.changed decides: 4 means changed, 2 means unchanged.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        // Bits 16 and 32 play the same role for the index. An index whose state is unknown gets 32
        // if f reports a change and 16 otherwise.
        if ((changedFlags & 48) == 0) {
            changedFlags |= ((y_2) composer).f(index) ? 32 : 16;
        }
        // 147 masks bits 128, 16, 2 and 1. The result equals 146 only when both arguments are
        // marked unchanged, bit 128 is set and the force bit is clear. A value of 146 yields
        // false; 150 masked gives 146 too, while 147 or 164 yield true.
        boolean inputsChanged = (changedFlags & 147) != 146;
        int forceFlag = changedFlags & 1;
        y_2 y = (y_2) composer;
        // When S returns false the chip is not drawn and U is called instead, so an unchanged item
        // skips all of the work below.
        if (y.S(forceFlag, inputsChanged)) {
            int ignored = b0_2.a;
            // $items.get throws if index is outside the list, so the lazy list's item count must
            // match the size of $items.
            CalendarDayUi calendarDayUi = (CalendarDayUi) this.$items.get(index);
            // Group wrapping a single calendar chip.
            y.a0(-1879778706);
            ChipItem chipItem = new ChipItem(calendarDayUi);
            boolean selected = true;
            int selectedIndex = this.$selectedIndex;
            int id = calendarDayUi.id;
            // Selection compares the day's id, not its list position, with $selectedIndex. A day
            // at index 3 with id 7 is selected when $selectedIndex is 7.
            if (id != selectedIndex) {
                selected = false;
            }
            kotlin.jvm.functions.Function1 onItemClick = this.$onItemClick;
            boolean clickInputsChanged = y.changed(onItemClick) | y.changed(calendarDayUi);
            Object objRememberedValue = y.rememberedValue();
            // The click handler is rebuilt only when the callback or the day changed, or when
            // nothing has been remembered yet (the Empty sentinel). Otherwise the stored instance
            // is reused, so Chip sees the same object across redraws.
            if (clickInputsChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new x0_2(4, onItemClick, calendarDayUi);
                y.updateRememberedValue(objRememberedValue);
            }
            CalendarViewKt.Chip(chipItem, selected, (en.a_2) objRememberedValue, y, 0);
            // t(false) closes the group opened by a0 above, so the two calls must stay paired on
            // this path.
            y.t(false);
        } else {
            y.U();
        }
        return Unit.INSTANCE;
    }
}
