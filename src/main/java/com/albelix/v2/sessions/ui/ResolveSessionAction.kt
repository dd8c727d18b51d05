/*
 * Resolves which session a detail route should show and writes the outcome into three states the
 * caller owns. It prefers the sessions view model's cached entry. A GS2_LIST module that misses
 * the cache gets an error. Any other module fetches the detail from the repository.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

internal suspend fun resolveSessionAction(
    viewModel: SessionsViewModelActions,
    sessionId: String,
    module: Module,
    bcRepository: SessionDetailRepositoryImpl,
    resolveError: MutableState<String?>,
    sessionFetchedByNav: MutableState<Boolean>,
    resolvedSession: MutableState<SessionListItemPresentable?>
) {
    // Both outputs are reset first so that a rerun after a list version change doesn't keep an
    // earlier error or fetched marker.
    resolveError.value = null
    sessionFetchedByNav.value = false
    val cached = viewModel.getSessionById(sessionId)
    if (cached != null) {
        resolvedSession.value = cached
        return
    }
    if (module.type == Module.ModuleType.GS2_LIST) {
        resolvedSession.value = null
        resolveError.value = "Session not found"
        return
    }
    bcRepository.fetchSessionDetail(sessionId)
        .onSuccess { s ->
            resolvedSession.value = s as SessionListItemPresentable
            sessionFetchedByNav.value = true
        }
        .onFailure { e ->
            resolvedSession.value = null
            resolveError.value = e.message ?: "Failed to load session"
        }
}
