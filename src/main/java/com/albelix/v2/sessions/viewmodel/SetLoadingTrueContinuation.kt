/*
 * Suspends while refreshSessions runs with true, unlike clearLoading and dismissLoading.
 */
package com.albelix.v2.sessions.viewmodel

suspend fun SessionsViewModel2.setLoadingTrue() {
    refreshSessions(true)
}
