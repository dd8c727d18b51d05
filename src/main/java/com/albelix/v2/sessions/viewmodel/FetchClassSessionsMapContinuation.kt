/*
 * Passes the parameter map unchanged to the repository's fetchClassSessions.
 */
package com.albelix.v2.sessions.viewmodel

private suspend fun SessionsViewModel2.fetchClassSessionsMap(params: Map<String, Any>) =
    repository.fetchClassSessions(params)
