package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.CoroutineScope

// Effect body for pull-to-refresh: reloads the sessions and clears the refreshing flag even on failure.
fun refreshSessionsEffect(
    vm: SessionsViewModelActions,
    isListPullRefreshing: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    isListPullRefreshing.value = true
    try {
        // Both flags are passed as shown; the refreshing flag is set before this call so the
        // indicator shows while it suspends.
        vm.getSessions(true, false)
    } finally {
        // Runs on cancellation or exception too, so the indicator never stays stuck on.
        isListPullRefreshing.value = false
    }
}
