/*
 * Restartable wrapper that calls a navigation graph composable again with the captured controller,
 * module and back callback: kind 0 calls the appointment graph, any other kind the trial offers
 * graph. The flags forwarded are rebuilt from changedBits with bit 0 set, and the incoming flag
 * argument is only unboxed.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import h4.l1_2;

import com.albelix.module.Module;
import com.albelix.v2.trialoffers.ui.TrialOffersNavGraphKt;

import kotlin.Unit;

public final class NavGraphContent implements en.e {

    public final l1_2 navController;
    public final Module module;
    public final en.a_2 onBackClick;
    /**
     * Change flags from the original call, reused unchanged on every restart.
     */
    public final int changedBits;
    public final int kind;

    public NavGraphContent(l1_2 navController, Module module, en.a_2 callback, int changedBits, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.module = module;
        this.onBackClick = callback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Adding bit 0 turns changedBits 0 into 1 and 6 into 7 before updateChangedFlags
                // runs.
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AppointmentNavGraphKt.AppointmentNavGraph(this.navController, this.module, this.onBackClick, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                // Same flag rebuild as kind 0; only the graph called differs.
                final int trialFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                TrialOffersNavGraphKt.TrialOffersNavGraph(this.navController, this.module, this.onBackClick, composer, trialFlags);
                return Unit.INSTANCE;
        }
    }
}
