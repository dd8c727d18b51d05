/*
 * Collects the view model's list-event stream while the calling coroutine runs, handing each
 * emitted event to a CartEffectCollector built from the captured navigation controller, activity,
 * snackbar scope and host, payment launcher, context and UI state holders.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Context
import androidx.activity.compose.q_2
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.albelix.v2.cart.ui.CartEffectCollector
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import h4.l1_2
import kotlinx.coroutines.CoroutineScope

internal class CollectListEventsSuspendLambda(
    private val vm: SessionsViewModelActions,
    private val navController: l1_2,
    private val activity: Activity,
    private val snackbarScope: CoroutineScope,
    private val paymentLauncher: q_2,
    private val context: Context,
    private val actionInfoMessage: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val showSuccessAnimationOverlay: MutableState<Boolean>,
    private val pendingPaymentResponse: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Invoke returns only when this collect call returns, and a fresh collector is created on
        // every invoke, so nothing held by one collector carries over to the next run.
        vm.listEvents.collect(
            CartEffectCollector(
                navController,
                activity,
                snackbarScope,
                paymentLauncher,
                context,
                vm,
                actionInfoMessage,
                snackbarHostState,
                showSuccessAnimationOverlay,
                pendingPaymentResponse
            )
        )
    }
}
