/*
 * Maps each cart UI effect to one action on state the caller owns: the dialog and prompt
 * MutableStates, the snackbar host, the nav controller, the payment launcher, or a call back into
 * CartViewModel. collectCartUiEffects builds one instance and hands it to uiEffects.collect, so
 * emit runs once per effect, in emission order. Effects that need an Activity are dropped when
 * activity is null.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.albelix.utils.ActivityUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.mybookings.ui.MyBookingsRoute
import com.albelix.splash.DeepLinkInfo
import app.alert.AlertType
import effects.CartUiEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import payment.PaymentFlowResponse

/**
 * Routes [CartUiEffect] emissions to UI state: dialogs, snackbars,
 * navigation and the payment launcher.
 */
internal class CartEffectCollector(
	private val activity: Activity?,
	private val snackbarScope: CoroutineScope,
	private val context: Context,
	private val navController: NavHostController,
	private val viewModel: CartViewModel,
	private val messageDialog: MutableState<CartDialogState?>,
	private val snackbarHostState: SnackbarHostState,
	private val showSuccessLottie: MutableState<Boolean>,
	private val paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
	private val paymentProceedPrompt: MutableState<PaymentFlowResponse?>,
) : FlowCollector<CartUiEffect> {
	override suspend fun emit(value: CartUiEffect) {
		when (value) {
			is CartUiEffect.FetchEvent -> {
				if (activity != null) viewModel.requestLicenseCheck(activity, value.licence, value.contextId)
			}
			is CartUiEffect.UrlEvent -> {
				if (activity != null) {
					val dl = DeepLinkInfo(value.url)
					dl.isLicenceCheck = value.isLicenceCheck
					// Source id is 8 when the URL is a licence check and 10 otherwise; if the
					// activity is not a BaseActivity, the deep link is dropped.
					val srcId = if (value.isLicenceCheck) 8 else 10
					(activity as? BaseActivity)?.handleDeepLink(dl, SourceInfo(srcId, value.url))
				}
			}
			is CartUiEffect.SuccessEvent -> {
				// Setting messageDialog replaces any dialog already held there; OK calls
				// viewModel.resumeIfPending so the ViewModel can continue.
				messageDialog.value = CartDialogState(
					type = AlertType.Success,
					title = value.title,
					message = value.message,
					onOk = { viewModel.resumeIfPending() },
				)
			}
			is CartUiEffect.ErrorEvent -> {
				messageDialog.value = CartDialogState(
					type = AlertType.Error,
					title = value.title,
					message = value.message,
					onOk = { viewModel.resumeIfPending() },
				)
			}
			is CartUiEffect.SnackbarEvent -> {
				// Launched in snackbarScope rather than awaited, so showSnackbar's wait for
				// dismissal does not delay handling of later effects.
				snackbarScope.launch { snackbarHostState.showSnackbar(value.message) }
			}
			CartUiEffect.LoadingEvent -> {
				// Only ever set to true here; this collector never resets it to false.
				showSuccessLottie.value = true
			}
			is CartUiEffect.LaunchPaymentEvent -> {
				// createPaymentIntent can return null, and then the effect is ignored and no
				// payment screen opens.
				val intent = createPaymentIntent(context, value.response)
				if (intent != null) {
					paymentLauncher.launch(intent)
				}
			}
			is CartUiEffect.PaymentProceedPromptEvent -> {
				paymentProceedPrompt.value = value.response
			}
			is CartUiEffect.SessionDetailEvent -> {
				// The route carries the already encoded item id and asks the detail screen to hide
				// its toolbar cart icon.
				navController.navigate("sessionDetail/${value.encodedItemId}?hideToolbarCartIcon=true")
			}
			is CartUiEffect.ResponseEvent -> {
				// Logs out before showing the dialog; unlike the success and error dialogs, OK
				// does nothing here, so resumeIfPending is not called.
				ActivityUtils.forceLogout(null, null)
				messageDialog.value = CartDialogState(
					type = AlertType.Error,
					title = value.title,
					message = value.message,
					onOk = {},
				)
			}
			is CartUiEffect.PaymentEvent -> {
				if (activity != null) {
					viewModel.processGrantAction(activity, value.grantAction)
				}
			}
			CartUiEffect.MyBookingsEvent -> {
				// launchSingleTop keeps a second My Bookings entry from stacking when that route
				// is already on top.
				navController.navigate(MyBookingsRoute.INSTANCE.route(true)) { launchSingleTop = true }
			}
		}
	}
}
