/*
 * Holds one set of slot tab arguments so the tab can be drawn again with them. Both targets
 * receive the same stored fields in the same order, followed by the composer and the two masks, so
 * the two tab functions must keep matching parameter lists.
 */
package com.albelix.v2.appointments.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.albelix.v2.trialoffers.ui.subviews.WelvaNorSlotTabComposables;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.theme.ThemePalette;

// Recomposition callback shared by the appointment slot tab (0) and the trial offer slot tab (other ids)
public final class SlotTabViewLambda implements en.e {
    public final int $r8$classId;
    public final List $slots;
    public final int $selectedSlotIndex;
    public final kotlin.jvm.functions.Function1 $onSlotSelected;
    public final Map $slotGroups;
    /**
     * A boxed Integer, so it can hold null and is passed on unchanged.
     */
    public final Integer $slotLoadSequence;
    public final long $tint;
    public final ThemePalette $palette;
    public final kotlin.jvm.functions.Function3 $slotContent;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;
    /**
     * Takes the id last; unlike ExpandableScheduleStatusCardLambda, only one changed mask is kept
     * here.
     */
    public SlotTabViewLambda(List $slots, int $selectedSlotIndex, kotlin.jvm.functions.Function1 $onSlotSelected, Map $slotGroups, Integer $slotLoadSequence, long $tint, ThemePalette $palette, kotlin.jvm.functions.Function3 $slotContent, Modifier $modifier, int $$changed, int $$default, int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.$slots = $slots;
        this.$selectedSlotIndex = $selectedSlotIndex;
        this.$onSlotSelected = $onSlotSelected;
        this.$slotGroups = $slotGroups;
        this.$slotLoadSequence = $slotLoadSequence;
        this.$tint = $tint;
        this.$palette = $palette;
        this.$slotContent = $slotContent;
        this.$modifier = $modifier;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }
    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // Forces the lowest bit on before updateChangedFlags, so $$changed 0 becomes 1;
                // $$default is passed through unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                int defaultFlags = $$default;
                AppointmentSlotTabViewKt.AppointmentSlotTabView_Ccamzx0($slots, $selectedSlotIndex, $onSlotSelected, $slotGroups, $slotLoadSequence, $tint, $palette, $slotContent, $modifier, composer, changedFlags, defaultFlags);
                return Unit.INSTANCE;
            default:
                Composer trialComposer = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // Applies the same forced bit as case 0, so both tabs receive identically derived
                // masks.
                int trialChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                int trialDefaultFlags = $$default;
                WelvaNorSlotTabComposables.WelvaNorSlotTabView_Ccamzx0($slots, $selectedSlotIndex, $onSlotSelected, $slotGroups, $slotLoadSequence, $tint, $palette, $slotContent, $modifier, trialComposer, trialChangedFlags, trialDefaultFlags);
                return Unit.INSTANCE;
        }
    }
}
