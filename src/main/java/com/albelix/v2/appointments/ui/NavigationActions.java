/*
 * Navigation callbacks over one controller, chosen by kind. Most kinds make a single call, either
 * a controller method or popBackStackIfResumed. Kind 6 sets sessions_should_reload on the
 * session_list entry, the myBookings entry and the previous entry. Kind 8 sets it only on the
 * previous entry and clears the cart reload flag. Kind 9 passes the cart route to a static helper
 * on the controller type.
 */
package com.albelix.v2.appointments.ui;

import androidx.lifecycle.SavedStateHandle;

import h4.b0_2;
import h4.e0_2;
import h4.l1_2;

import com.albelix.utils.CartRefreshFlags;
import com.albelix.v2.sessions.ui.SessionsBackStackKt;

import kotlin.Unit;

public final class NavigationActions implements en.a_2 {

    public final l1_2 navController;
    /**
     * Values 0 and 7 share a path, 1 and 2 share another, and 3, 4, 5 and every value above 9
     * share a third.
     */
    public final int kind;

    public NavigationActions(l1_2 navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.navController.h();
                return Unit.INSTANCE;
            case 1:
                // Kinds 1 and 2 both go through popBackStackIfResumed with the same controller.
                SessionsBackStackKt.popBackStackIfResumed(this.navController);
                return Unit.INSTANCE;
            case 2:
                SessionsBackStackKt.popBackStackIfResumed(this.navController);
                return Unit.INSTANCE;
            case 3:
                this.navController.i();
                return Unit.INSTANCE;
            case 4:
                this.navController.i();
                return Unit.INSTANCE;
            case 5:
                this.navController.i();
                return Unit.INSTANCE;
            case 6:
                e0_2 navController = this.navController;
                try {
                    // Any exception from this lookup or the write is caught and dropped. A missing
                    // session_list entry therefore does not stop the myBookings and previous-entry
                    // writes.
                    b0_2 backStackEntry = navController.getBackStackEntry("session_list");
                    if (backStackEntry != null) {
                        SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            savedStateHandle.set("sessions_should_reload", true);
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Same guarded write for the myBookings route. It runs whether or not the
                    // first one succeeded.
                    b0_2 backStackEntry2 = navController.getBackStackEntry("myBookings");
                    if (backStackEntry2 != null) {
                        SavedStateHandle savedStateHandle2 = backStackEntry2.getSavedStateHandle();
                        if (savedStateHandle2 != null) {
                            savedStateHandle2.set("sessions_should_reload", true);
                        }
                    }
                } catch (Exception ignored) {
                }
                // This write sits outside any try, so an exception here reaches the caller. If the
                // previous entry is session_list or myBookings, the key is simply set to true
                // again.
                b0_2 previousBackStackEntry = navController.getPreviousBackStackEntry();
                if (previousBackStackEntry != null) {
                    SavedStateHandle savedStateHandle3 = previousBackStackEntry.getSavedStateHandle();
                    if (savedStateHandle3 != null) {
                        savedStateHandle3.set("sessions_should_reload", true);
                    }
                }
                return Unit.INSTANCE;
            case 7:
                this.navController.h();
                return Unit.INSTANCE;
            case 8:
                b0_2 previousBackStackEntry2 = this.navController.getPreviousBackStackEntry();
                if (previousBackStackEntry2 != null) {
                    SavedStateHandle savedStateHandle4 = previousBackStackEntry2.getSavedStateHandle();
                    if (savedStateHandle4 != null) {
                        savedStateHandle4.set("sessions_should_reload", true);
                        // The cart flag is cleared only when both the previous entry and its
                        // handle exist. With no previous entry it keeps its value.
                        CartRefreshFlags.state.shouldReload = false;
                    }
                }
                return Unit.INSTANCE;
            case 9:
                // Kind 9 is the only kind that names a route, cart, together with null and 6 as
                // the other arguments.
                e0_2.g(this.navController, "cart", null, 6);
                return Unit.INSTANCE;
            default:
                // Any kind above 9 reaches this branch and behaves like kinds 3 to 5.
                this.navController.i();
                return Unit.INSTANCE;
        }
    }
}
