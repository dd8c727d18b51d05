/*
 * Stores the sessions, bumps the list version, then rebuilds the calendar and publishes Success.
 * Empty input instead clears the calendar, publishes Loading and resets the selection to 0.
 * Finally it shows sessions for the selected day.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.util.Date
import sessions.badges.Loading
import sessions.badges.Success

fun SessionsViewModel.loadSessionsForRange(
    sessionList: List<SessionListItemPresentable>,
    startDate: Date,
    endDate: Date,
    isRefresh: Boolean
) {
    setAllSessions(sessionList)
    getMutableSessionsListVersion().let { liveData ->
        val currentVersion = liveData.value
        liveData.value = currentVersion + 1
    }
    
    // The version is bumped before this check, so even an empty list counts as a new version.
    if (sessionList.isEmpty()) {
        getCalendarData().clear()
        getMutableCurrentSessions().value = emptyList()
        getMutableState().value = Loading
        getMutableCurrentSelectedId().value = 0
        return
    }

    
    rebuildCalendar(startDate, endDate)

    
    getMutableState().value = Success(getCalendarData().toList())

    // On refresh the previous selection is kept, so the user stays on their chosen day.
    if (!isRefresh) {
        getMutableCurrentSelectedId().value = getFirstDayId()
    }

    // Show sessions for currently selected date
    showSessionsForDay(getMutableCurrentSelectedId().value)
}
