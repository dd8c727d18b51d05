/*
 * Builds calendar days for the range and publishes a copy as Success, or publishes Loading with
 * selection 0 when no days result. A full load shows the loader and selects the first day, while a
 * refresh keeps the current selection unless none (0) is set.
 */
package com.albelix.v2.sessions.viewmodel

import java.util.Date
import sessions.badges.Loading
import sessions.badges.Success

fun SessionsViewModel2.loadSessionsForDates(
    startDate: Date,
    endDate: Date,
    isRefresh: Boolean
) {
    buildCalendarDays(startDate, endDate)
    if (getCalendarData().isEmpty()) {
        getMutableCurrentSessions().value = emptyList()
        getMutableState().value = Loading
        getMutableCurrentSelectedId().value = 0
        return
    }
    if (!isRefresh) {
        getMutableShowLoader().value = true
    }
    getMutableState().value = Success(getCalendarData().toList())
    if (!isRefresh || getMutableCurrentSelectedId().value == 0) {
        getMutableCurrentSelectedId().value = getFirstDayId()
    }
}
