/*
 * Suspends while refreshSessions runs with false, identical to what clearLoading does.
 */
package com.albelix.v2.sessions.viewmodel

suspend fun SessionsViewModel2.dismissLoading() {
    refreshSessions(false)
}
