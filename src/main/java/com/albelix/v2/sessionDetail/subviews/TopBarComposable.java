/*
 * Captures every argument of SessionDetailTopBarKt.SessionDetailTopBar (four click callbacks and
 * the booking flags), plus a change mask and a default mask, and replays that call whenever it is
 * invoked with a Composer. Nothing is recomputed: each field goes to the call exactly as the
 * constructor received it.
 */
package com.albelix.v2.sessionDetail.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class TopBarComposable implements kotlin.jvm.functions.Function2 {
    public final boolean isAuthenticated;
    public final kotlin.jvm.functions.Function0 onAddClick;
    public final kotlin.jvm.functions.Function0 onRemoveClick;
    public final kotlin.jvm.functions.Function0 onCancelClick;
    public final kotlin.jvm.functions.Function0 onBookClick;
    public final boolean isBookEnable;
    /**
     * Held as an int here, not as the SessionBookingState enum, and forwarded in that form.
     */
    public final int sessionBookingState;
    public final boolean isSessionOpenForBookingCheck;
    public final boolean hideBookingCheck;
    public final int changed;
    /**
     * Default-parameter mask, forwarded without change.
     */
    public final int defaults;

    public TopBarComposable(boolean isAuthenticated, kotlin.jvm.functions.Function0 onAddClick, kotlin.jvm.functions.Function0 onRemoveClick, kotlin.jvm.functions.Function0 onCancelClick, kotlin.jvm.functions.Function0 onBookClick, boolean isBookEnable, int sessionBookingState, boolean isSessionOpenForBookingCheck, boolean hideBookingCheck, int changed, int defaults) {
        super();
        this.isAuthenticated = isAuthenticated;
        this.onAddClick = onAddClick;
        this.onRemoveClick = onRemoveClick;
        this.onCancelClick = onCancelClick;
        this.onBookClick = onBookClick;
        this.isBookEnable = isBookEnable;
        this.sessionBookingState = sessionBookingState;
        this.isSessionOpenForBookingCheck = isSessionOpenForBookingCheck;
        this.hideBookingCheck = hideBookingCheck;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the change mask gets bit 0 set before normalisation; for instance, a stored 8 goes
        // in as 9.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SessionDetailTopBarKt.SessionDetailTopBar(this.isAuthenticated, this.onAddClick, this.onRemoveClick, this.onCancelClick, this.onBookClick, this.isBookEnable, this.sessionBookingState, this.isSessionOpenForBookingCheck, this.hideBookingCheck, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
