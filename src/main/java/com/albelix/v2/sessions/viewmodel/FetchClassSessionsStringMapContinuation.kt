/*
 * Hands a string-only parameter map unchanged to the repository's fetchClassSessions.
 */
package com.albelix.v2.sessions.viewmodel

private suspend fun SessionsViewModel.fetchClassSessionsStringMap(params: Map<String, String>) =
    repository.fetchClassSessions(params)
