/*
 * Back action that runs a supplied fallback callback when the navigation controller has no
 * previous back stack entry. Otherwise it hands control to the controller. Both kinds follow the
 * same steps.
 */
package com.albelix.v2.appointments.ui;

import h4.e0_2;
import h4.l1_2;

import kotlin.Unit;

public final class BackNavigationAction implements en.a_2 {

    public final en.a_2 fallbackAction;
    public final l1_2 navController;
    /**
     * Either value runs identical code in invoke, so kind does not change behaviour here.
     */
    public final int kind;

    public BackNavigationAction(l1_2 navController, en.a_2 callback, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.fallbackAction = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                e0_2 navController = this.navController;
                // With no previous entry, the fallback runs in place of the controller call.
                // Exactly one of the two is invoked per call.
                if (navController.getPreviousBackStackEntry() == null) {
                    this.fallbackAction.invoke();
                } else {
                    navController.h();
                }
                return Unit.INSTANCE;
            default:
                e0_2 navController2 = this.navController;
                if (navController2.getPreviousBackStackEntry() == null) {
                    this.fallbackAction.invoke();
                } else {
                    navController2.h();
                }
                return Unit.INSTANCE;
        }
    }
}
