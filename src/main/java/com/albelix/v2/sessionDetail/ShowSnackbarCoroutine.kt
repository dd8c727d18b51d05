/*
 * Shows the message of a ShowSuccessToast event with no action, no dismiss button and indefinite
 * duration, suspending until the snackbar is dismissed.
 */
package com.albelix.v2.sessionDetail

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessToast
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailState

suspend fun showSnackbar(
    snackbarHostState: SnackbarHostState,
    event: SessionDetailState
) {
    val evt = event as ShowSuccessToast
    snackbarHostState.showSnackbar(
        message = evt.message,
        actionLabel = null,
        withDismissAction = false,
        duration = SnackbarDuration.Indefinite
    )
}
