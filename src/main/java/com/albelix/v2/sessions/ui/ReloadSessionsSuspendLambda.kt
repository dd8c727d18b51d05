/*
 * Reloads sessions when the saved-state flag for reloading from detail or the one for clearing the
 * day cache is set, then resets both keys in the list's SavedStateHandle so the reload does not
 * repeat on the next run.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.CoroutineScope

internal class ReloadSessionsSuspendLambda(
    private val vm: SessionsViewModelActions,
    private val listSavedStateHandle: SavedStateHandle,
    private val shouldReloadFromDetail: State<Boolean>,
    private val shouldClearDayCache: State<Boolean>,
    private val isBackRefreshLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        if (shouldReloadFromDetail.value || shouldClearDayCache.value) {
            // The loading flag is raised before the awaited getSessions call and lowered only
            // after that call returns.
            isBackRefreshLoading.value = true
            // Only this view model kind keeps a per-day cache that can be cleared.
            val clearDayCache = shouldClearDayCache.value && vm is SessionsViewModel2
            vm.getSessions(true, clearDayCache)
            isBackRefreshLoading.value = false
            // Both keys are written false whichever one triggered the reload.
            listSavedStateHandle["sessions_should_reload"] = false
            listSavedStateHandle["sessions_clear_day_cache"] = false
        }
    }
}
