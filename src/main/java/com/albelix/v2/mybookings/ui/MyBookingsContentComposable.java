/*
 * Function2 that, when called with a Composer, runs MyBookingsScreenKt.SessionsReloadEffect again
 * with a stored owner, view model and changed value.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.u1_2;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MyBookingsContentComposable implements Function2 {
    public final int switchIndex;
    public final u1_2 owner;
    public final MyBookingsViewModel2 viewModel;
    public final int changed;

    /**
     * The third argument becomes changed and the fourth becomes switchIndex.
     */
    public MyBookingsContentComposable(u1_2 owner, MyBookingsViewModel2 myBookingsViewModel2, int i, int i2) {
        this.switchIndex = i2;
        this.owner = owner;
        this.viewModel = myBookingsViewModel2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both switchIndex values make the same call. The changed value gets its lowest bit set
        // before updateChangedFlags, so a stored 6 is passed on as 7.
        switch (this.switchIndex) {
            case 0:
                MyBookingsScreenKt.SessionsReloadEffect(this.owner, this.viewModel, it, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                MyBookingsScreenKt.SessionsReloadEffect(this.owner, this.viewModel, it, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
