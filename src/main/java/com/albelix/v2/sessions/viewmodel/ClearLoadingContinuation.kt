/*
 * Suspends while refreshSessions runs with false, the same call dismissLoading makes.
 */
package com.albelix.v2.sessions.viewmodel

suspend fun SessionsViewModel2.clearLoading() {
    refreshSessions(false)
}
