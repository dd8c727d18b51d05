/*
 * Holds every argument of SessionDetailBottomButtons.BottomButtons, together with two change-flag
 * words and a default mask, so that the same call can be replayed by anything that invokes this
 * object with a Composer. Nothing is recomputed on replay: each captured field goes to
 * BottomButtons exactly as the constructor received it. The Integer passed as the second argument
 * of invoke is unboxed, but its value is not used; the flags come from the captured fields.
 */
package com.albelix.v2.sessionDetail.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.sessionDetail.viewmodel.SessionBookingState;
import com.albelix.v2.sessionDetail.viewmodel.SessionChangeAction;

import java.util.List;

import kotlin.Unit;

public final class BottomButtonsComposable implements kotlin.jvm.functions.Function2 {
    public final List scheduleButtons;
    public final kotlin.jvm.functions.Function0 onPrimaryClick;
    public final kotlin.jvm.functions.Function0 onSecondaryClick;
    public final kotlin.jvm.functions.Function1 onButtonClick;
    public final SessionBookingState sessionBookingState;
    public final SessionChangeAction sessionAction;
    public final boolean isLoading;
    public final boolean isAuthenticated;
    public final String navigatorTitle;
    public final boolean bottomBarLoading;
    public final String mapId;
    /**
     * First word of change flags for the replayed call; only this word gets its lowest bit set on
     * replay.
     */
    public final int $$changed;
    /**
     * Second change-flag word; on replay it only goes through updateChangedFlags, with no extra
     * bit set.
     */
    public final int $$changed1;
    /**
     * Bit mask of parameters left at their defaults, handed to BottomButtons unchanged.
     */
    public final int $$default;

    public BottomButtonsComposable(boolean isLoading, List scheduleButtons, boolean isAuthenticated, String navigatorTitle, boolean bottomBarLoading, String mapId, kotlin.jvm.functions.Function0 onPrimaryClick, kotlin.jvm.functions.Function0 onSecondaryClick, kotlin.jvm.functions.Function1 onButtonClick, SessionBookingState sessionBookingState, SessionChangeAction sessionAction, int changed, int changed1, int defaults) {
        super();
        this.isLoading = isLoading;
        this.scheduleButtons = scheduleButtons;
        this.isAuthenticated = isAuthenticated;
        this.navigatorTitle = navigatorTitle;
        this.bottomBarLoading = bottomBarLoading;
        this.mapId = mapId;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onButtonClick = onButtonClick;
        this.sessionBookingState = sessionBookingState;
        this.sessionAction = sessionAction;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORs in 1 before normalising, so a captured value of 6 goes in as 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SessionDetailBottomButtons.BottomButtons(this.isLoading, this.scheduleButtons, this.isAuthenticated, this.navigatorTitle, this.bottomBarLoading, this.mapId, this.onPrimaryClick, this.onSecondaryClick, this.onButtonClick, this.sessionBookingState, this.sessionAction, composer, changedFlags, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
        return Unit.INSTANCE;
    }
}
