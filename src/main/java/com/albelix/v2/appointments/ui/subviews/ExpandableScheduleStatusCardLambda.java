/*
 * Stores every argument of one ExpandableScheduleStatusCard call so the card can be drawn again
 * with the same values. invoke casts the first argument to a Composer and ignores the integer it
 * is given. It then rebuilds the two changed masks and calls
 * ExpandableScheduleStatusCardKt.ExpandableScheduleStatusCard with the stored fields in their
 * original order, returning Unit.
 */
package com.albelix.v2.appointments.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import booking.ScheduleStatus;

import kotlin.Unit;

public final class ExpandableScheduleStatusCardLambda implements en.e {
    public final String $title;
    public final String $subtitle;
    public final String $accessibilityLabel;
    public final String $actionLabel;
    public final String $detail;
    public final Modifier $modifier;
    public final String $statusText;
    public final String $footnote;
    public final boolean $expanded;
    public final ScheduleStatus $scheduleStatus;
    public final String $badge;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    /**
     * Values are stored exactly as passed; the three trailing ints are masks that are replayed on
     * every invoke.
     */
    public ExpandableScheduleStatusCardLambda(String $title, String $subtitle, String $accessibilityLabel, String $actionLabel, String $detail, Modifier $modifier, String $statusText, String $footnote, boolean $expanded, ScheduleStatus $scheduleStatus, String $badge, int $$changed, int $$changed1, int $$default) {
        this.$title = $title;
        this.$subtitle = $subtitle;
        this.$accessibilityLabel = $accessibilityLabel;
        this.$actionLabel = $actionLabel;
        this.$detail = $detail;
        this.$modifier = $modifier;
        this.$statusText = $statusText;
        this.$footnote = $footnote;
        this.$expanded = $expanded;
        this.$scheduleStatus = $scheduleStatus;
        this.$badge = $badge;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$default = $$default;
    }
    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        Composer composer = (Composer)p0;
        ((java.lang.Integer)p1).intValue();
        // OR-ing in 1 sets the lowest bit of the first mask before updateChangedFlags, so
        // $$changed 6 becomes 7. The second mask gets no forced bit, and $$default is passed
        // through unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags($$changed1);
        ExpandableScheduleStatusCardKt.ExpandableScheduleStatusCard($title, $subtitle, $accessibilityLabel, $actionLabel, $detail, $modifier, $statusText, $footnote, $expanded, $scheduleStatus, $badge, composer, changedFlags, changedFlags1, $$default);
        return Unit.INSTANCE;
    }
}
