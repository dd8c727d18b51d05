/*
 * Requests sessions, with both getSessions flags false, only when the view model reports that none
 * have been loaded yet; otherwise it returns without doing any work.
 */
package com.albelix.v2.sessions.ui

import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.CoroutineScope

internal class LoadSessionsIfEmptySuspendLambda(
    private val vm: SessionsViewModelActions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        if (!vm.hasLoadedSessions()) {
            vm.getSessions(false, false)
        }
    }
}
