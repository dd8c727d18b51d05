/*
 * Function2 that calls one of three composables when given a Composer: MyBookingsScreen for
 * switchIndex 0, SessionDetailScreen for 1, and ExpandableStatusCard otherwise. The fields are
 * untyped and cast at call time, so each must hold the type its case expects. In every case
 * changed has its lowest bit set and goes through updateChangedFlags, while changedBits is passed
 * on unchanged.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.u1_2;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2;
import com.albelix.v2.sessionDetail.SessionDetailKt;
import com.albelix.v2.sessionDetail.subviews.SessionDetailViewsKt;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navigation.NavigationController;

import kotlin.Unit;

public final class MyBookingsLambda implements Function2 {
    public final int switchIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object owner;
    public final int changed;
    public final int changedBits;

    /**
     * Fixes switchIndex at 0 and takes the arguments in MyBookingsScreen's order. The last two
     * ints are changed, then changedBits.
     */
    public MyBookingsLambda(Function0 callback, MyBookingsViewModel2 myBookingsViewModel2, Function1 function1, u1_2 owner, boolean z, int i, int i2) {
        switchIndex = 0;
        this.first = callback;
        this.second = myBookingsViewModel2;
        this.third = function1;
        this.owner = owner;
        this.flag = z;
        this.changed = i;
        this.changedBits = i2;
    }

    /**
     * The objects must match switchIndex: case 1 needs NavigationController, SessionDetailActions,
     * SessionsViewModelActions and u1_2 owner; the default needs a SessionDetailsUiState, two
     * Strings and a Function2 owner.
     */
    public MyBookingsLambda(int changed, int changedBits, int switchIndex, Object first, Object second, Object third, Object owner, boolean flag) {
        this.switchIndex = switchIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.owner = owner;
        this.changed = changed;
        this.changedBits = changedBits;
    }


    @Override
    public final Object invoke(Object composer, Object flags) {
        // A field whose type does not match its case fails here with ClassCastException, not at
        // construction.
        switch (switchIndex) {
            case 0: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).intValue();
                // For example, changed 0 is forwarded as 1, while changedBits is forwarded as
                // given.
                MyBookingsScreenKt.MyBookingsScreen((Function0) first, (MyBookingsViewModel2) second, (Function1) third, (u1_2) owner, flag, composer1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedBits);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).intValue();
                // Here flag comes before owner, unlike case 0, where owner comes before flag.
                SessionDetailKt.SessionDetailScreen((NavigationController) first, (SessionDetailActions) second, (SessionsViewModelActions) third, flag, (u1_2) owner, composer1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedBits);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).intValue();
                // In this case owner is passed as a Function2, in the slot after flag.
                SessionDetailViewsKt.ExpandableStatusCard((SessionDetailsUiState) first, (String) second, (String) third, flag, (Function2) owner, composer1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
