package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

fun SessionsViewModel2.replaceDaySessions(dayId: Int, sessionList: List<SessionListItemPresentable>, forceRefresh: Boolean) {
    // Clear the error stored for this day
    getMutableDayErrors().apply {
        // Removing the day creates a new map, so observers see the change.
        val currentErrors= value
        value = currentErrors- dayId
    }
    // Update all sessions
    mergeSessions(sessionList)
    updateDaySessions(dayId, sessionList)

    // Update current selected day sessions if this is the selected day
    if (dayId == getMutableCurrentSelectedId().value) {
        getMutableCurrentSessions().value = sessionList
        // During a forced refresh the loader stays up, to be cleared elsewhere.
        if (!forceRefresh) {
            getMutableShowLoader().value = false
        }
    }
}
