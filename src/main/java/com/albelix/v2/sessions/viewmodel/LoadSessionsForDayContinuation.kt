/*
 * Loads the sessions for the given day id with forceRefresh set to false.
 */
package com.albelix.v2.sessions.viewmodel

private suspend fun SessionsViewModel2.loadSessionsForDayContinuation(id: Int) {
    loadSessionsForDay(id, forceRefresh = false)
}
