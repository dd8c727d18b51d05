/*
 * Starts collecting CartViewModel.uiEffects with a CartEffectCollector built from the caller's
 * Compose state and Android handles, passing every parameter through unchanged. The call suspends
 * until the flow completes or the calling coroutine is cancelled, so it must run in a coroutine
 * tied to the screen's lifetime.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.albelix.v2.cart.viewmodel.CartViewModel
import kotlinx.coroutines.CoroutineScope
import payment.PaymentFlowResponse

/**
 * Collects ViewModel UI effect events and hands each one to a
 * [CartEffectCollector]. Snackbars are launched in [snackbarScope].
 */
suspend fun collectCartUiEffects(
	viewModel: CartViewModel,
	activity: Activity?,
	snackbarScope: CoroutineScope,
	context: Context,
	navController: NavHostController,
	messageDialog: MutableState<CartDialogState?>,
	snackbarHostState: SnackbarHostState,
	showSuccessLottie: MutableState<Boolean>,
	paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
	paymentProceedPrompt: MutableState<PaymentFlowResponse?>,
) {
	// The collector holds only vals, so a new one per call loses nothing when collection restarts.
	viewModel.uiEffects.collect(
		CartEffectCollector(
			activity = activity,
			snackbarScope = snackbarScope,
			context = context,
			navController = navController,
			viewModel = viewModel,
			messageDialog = messageDialog,
			snackbarHostState = snackbarHostState,
			showSuccessLottie = showSuccessLottie,
			paymentLauncher = paymentLauncher,
			paymentProceedPrompt = paymentProceedPrompt,
		),
	)
}
