package com.albelix.v2.sessions.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Set flag on the session list back stack entry so the list can clear its day cache when re-shown.
 * Does NOT pop the back stack.
 * Safe to call when "session_list" entry does not exist (no-op).
 */
fun NavHostController.markSessionsEventsCacheCleared() {
    try {
        // getBackStackEntry throws when the route is not on the stack; the catch turns that into a
        // no-op.
        val entry = getBackStackEntry("session_list")
        entry.savedStateHandle["sessions_clear_day_cache"] = true
    } catch (e: Exception) {
    }
}

/**
 * Pops this NavController's back stack only when the current entry is at least RESUMED.
 * Returns false without popping when there is no current entry or it is not yet resumed.
 */
fun NavController.popBackStackIfResumed(): Boolean {
    val currentEntry = currentBackStackEntry ?: return false
    // Guards against popping twice, for example from repeated back taps while a transition is
    // still running.
    if (!currentEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        return false
    }
    return popBackStack()
}
