/*
 * Reapplies the stored sessions for a day, using an empty list if none are stored. When that day
 * is selected, it also shows them and hides the loader.
 */
package com.albelix.v2.sessions.viewmodel

fun SessionsViewModel2.selectDaySessions(dayId: Int) {
    val existingSessions = getSessionsByDayId()[dayId]
    updateDaySessions(dayId, existingSessions ?: emptyList())

    if(dayId == getMutableCurrentSelectedId().value) {
        getSessionsByDayId()[dayId].let { sessions ->
            getMutableCurrentSessions().value = sessions ?: emptyList()
            getMutableShowLoader().value = false
        } 
    }
}
