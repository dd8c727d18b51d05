/*
 * Resolves the session a detail screen needs and writes the outcome into three caller-owned
 * states. It looks in the sessions view model's store first. Except for GS2_LIST modules, it then
 * falls back to a repository fetch.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.MutableState
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2

private class SessionDetailLoader(
    private val sessionsForDetailHost: SessionsViewModel2,
    private val sessionId: String?,
    private val module: Module,
    private val bcRepository: SessionDetailRepositoryImpl,
    private val resolveError: MutableState<String?>,
    private val sessionFetchedByNav: MutableState<Boolean>,
    private val resolvedSession: MutableState<SessionListItemPresentable?>,
) {
    /**
     * The error and the fetched flag are cleared first. resolvedSession keeps its old value until
     * an outcome is known.
     */
    suspend fun load() {
        resolveError.value = null
        sessionFetchedByNav.value = false
        // Requires a non-null sessionId; the !! throws otherwise.
        val fromStore = sessionsForDetailHost.getSessionById(sessionId!!)
        if (fromStore != null) {
            resolvedSession.value = fromStore
            return
        }
        // GS2_LIST sessions are only looked up in the store, never fetched.
        if (module.type == Module.ModuleType.GS2_LIST) {
            resolvedSession.value = null
            resolveError.value = "Session not found"
            return
        }
        val result = bcRepository.fetchSessionDetail(sessionId!!)
        // sessionFetchedByNav becomes true only after a successful fetch; a store hit leaves it
        // false.
        result.fold(
            onSuccess = { item ->
                resolvedSession.value = item
                sessionFetchedByNav.value = true
            },
            onFailure = { e ->
                resolvedSession.value = null
                resolveError.value = e.message ?: "Failed to load session"
            },
        )
    }
}
