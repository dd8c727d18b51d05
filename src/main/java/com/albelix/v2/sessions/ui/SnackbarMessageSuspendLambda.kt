/*
 * Shows the message of a success-toast event in a snackbar with no action label, no dismiss action
 * and indefinite duration, suspending until the snackbar is dismissed.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.albelix.v2.sessions.viewmodel.ShowSuccessToast
import com.albelix.v2.sessions.viewmodel.SessionsViewModelBase
import kotlinx.coroutines.CoroutineScope

internal class SnackbarMessageSuspendLambda(
    private val snackbarHostState: SnackbarHostState,
    private val event: SessionsViewModelBase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The cast throws if any other event kind is passed.
        val message = (event as ShowSuccessToast).message
        snackbarHostState.showSnackbar(
            message,
            null,
            false,
            SnackbarDuration.Indefinite
        )
    }
}
