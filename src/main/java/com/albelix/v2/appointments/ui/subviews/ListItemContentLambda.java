/*
 * Draws one row of a lazy list by reading the item at the given index from $items and passing it
 * to $onBook together with the composer. Both branches merge the incoming flags with their own
 * change checks. Each branch then either runs the callback between a0 and t(false) or calls U() to
 * skip the row.
 */
package com.albelix.v2.appointments.ui.subviews;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.y_2;

import app.appointments.AppointmentItem;

import java.util.List;

import kotlin.Unit;

import app.welvanor.WelvaNorSlotItem;

// Lazy list item content: 0 renders appointment items, other ids render trial offer slots
public final class ListItemContentLambda implements en.g_2 {
    /**
     * The id picks the item cast, 0 for AppointmentItem and any other value for
     * WelvaNorSlotItem; a list holding the wrong type fails with ClassCastException.
     */
    public final int $r8$classId;
    /**
     * Must match the indices passed to f; an index past the end makes List.get throw.
     */
    public final List $items;
    /**
     * Called with the item, the composer, and 0 as its flags.
     */
    public final kotlin.jvm.functions.Function3 $onBook;
    public ListItemContentLambda(List $items, kotlin.jvm.functions.Function3 $onBook, int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.$items = $items;
        this.$onBook = $onBook;
    }
    @Override
    public final java.lang.Object f(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        switch (this.$r8$classId) {
            case 0:
                LazyItemScope $this$items = (LazyItemScope)p0;
                int idx = ((java.lang.Number)p1).intValue();
                Composer composer = (Composer)p2;
                int flags = ((java.lang.Number)p3).intValue();
                int dirty = flags;
                // If no bit in mask 6 is set, this adds 4 when composer.changed reports the scope
                // as changed and 2 otherwise. For example, flags 0 with an unchanged scope gives
                // dirty 2.
                if (((flags & 6) == 0)) {
                    dirty = (dirty | (composer.changed($this$items) ? 4 : 2));
                }
                // The same check for the index in mask 48: adds 32 when f(idx) is true and 16
                // otherwise.
                if ((flags & 48) == 0) {
                    dirty = (dirty | (((y_2)composer).f(idx) ? 32 : 16));
                }
                y_2 groupComposer = (y_2)composer;
                // The second argument is false only when bits 2, 16 and 128 are set and bit 1 is
                // clear. For example, dirty 146 gives false, while dirty 18 gives true.
                if (groupComposer.S(dirty & 1, (dirty & 147) != 146)) {
                    int traceState = b0_2.a;
                    AppointmentItem item = (AppointmentItem)(((java.util.List)this.$items).get(idx));
                    // a0 with a fixed key before the call and t(false) after it wrap the $onBook
                    // call; the two branches use different keys.
                    groupComposer.a0(1225214120);
                    this.$onBook.invoke(item, groupComposer, 0);
                    groupComposer.t(false);
                } else {
                    groupComposer.U();
                }
                return Unit.INSTANCE;
            default:
                // Mirrors case 0 step for step, but casts the item to WelvaNorSlotItem and uses
                // its own key.
                LazyItemScope $this$items2 = (LazyItemScope)p0;
                int idx2 = ((java.lang.Number)p1).intValue();
                Composer composer2 = (Composer)p2;
                int flags2 = ((java.lang.Number)p3).intValue();
                int dirty2 = flags2;
                if (((flags2 & 6) == 0)) {
                    dirty2 = (dirty2 | (composer2.changed($this$items2) ? 4 : 2));
                }
                if ((flags2 & 48) == 0) {
                    dirty2 = (dirty2 | (((y_2)composer2).f(idx2) ? 32 : 16));
                }
                y_2 groupComposer2 = (y_2)composer2;
                if (groupComposer2.S(dirty2 & 1, (dirty2 & 147) != 146)) {
                    int traceState2 = b0_2.a;
                    WelvaNorSlotItem slot = (WelvaNorSlotItem)this.$items.get(idx2);
                    groupComposer2.a0(-1803834424);
                    this.$onBook.invoke(slot, groupComposer2, 0);
                    groupComposer2.t(false);
                } else {
                    groupComposer2.U();
                }
                return Unit.INSTANCE;
        }
    }
}
