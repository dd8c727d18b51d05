package com.albelix.v2.sessions.viewmodel

import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App

// Records a failed day load; a blank or missing error message falls back to the generic error text.
private fun SessionsViewModel2.setDayError(dayId: Int, error: Throwable, forceRefresh: Boolean) {
    // Dropping the cached sessions means a later selection of this day reloads instead of showing
    // stale data.
    sessionsByDayId.remove(dayId)
    val message = error.message?.takeIf { it.isNotBlank() }
        ?: App.instance.getString(R.string.mf_common_error_description)
    mutableDayErrors.value = mutableDayErrors.value + (dayId to message)
    // Only the visible day clears its list; errors for other days are just recorded.
    if (mutableCurrentSelectedId.value == dayId) {
        mutableCurrentSessions.value = emptyList()
        // A forced refresh leaves the loader alone.
        if (!forceRefresh) {
            mutableShowLoader.value = false
        }
    }
}
