/*
 * Connects the session detail event stream to a SessionDetailEventCollector. Each
 * SessionDetailState that vm.events emits is passed, in order, to handlers that update the given
 * Compose state, saved state, navigation and payment launcher. The function suspends for as long
 * as collection runs. It must therefore be started from a coroutine scope tied to the screen, and
 * it returns only when that scope is cancelled or the flow completes.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import app.alert.AlertType
import payment.ResponseWrapper
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import kotlinx.coroutines.CoroutineScope

private suspend fun collectSessionEvents(
    vm: SessionDetailActions,
    activity: Activity?,
    snackbarScope: CoroutineScope,
    context: Context,
    paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    detailSavedStateHandle: SavedStateHandle,
    navController: NavHostController,
    actionInfoMessage: MutableState<Triple<AlertType, String?, String?>?>,
    snackbarHostState: SnackbarHostState,
    showSuccessAnimationOverlay: MutableState<Boolean>,
    pendingPaymentResponse: MutableState<ResponseWrapper?>,
    ui: State<SessionDetailsUiState>
) {
    // One collector gets every event in sequence. Each branch either sets state right away or
    // starts its own coroutine, so emit returns quickly and the next event is not held up.
    vm.events.collect(
        SessionDetailEventCollector(
            activity = activity,
            snackbarScope = snackbarScope,
            context = context,
            paymentLauncher = paymentLauncher,
            detailSavedStateHandle = detailSavedStateHandle,
            navController = navController,
            viewModel = vm,
            actionInfoMessage = actionInfoMessage,
            snackbarHostState = snackbarHostState,
            showSuccessAnimationOverlay = showSuccessAnimationOverlay,
            pendingPaymentResponse = pendingPaymentResponse,
            ui = ui,
        )
    )
}
