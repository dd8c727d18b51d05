/*
 * Maps each session UI effect to one action on the caller's state: navigation, a message dialog
 * held as a type, title and message Triple, a snackbar, a payment prompt or a direct launch of the
 * payment web view, or a call back into SessionsViewModel. It follows the same pattern as
 * CartEffectCollector, but builds the payment intent itself and supplies default force-logout
 * text. Effects that need an Activity are dropped when activity is null.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.albelix.lambethcouncil.R
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.ActivityUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.sessions.viewmodel.SessionUiEffect
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import app.alert.AlertType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.parceler.Parcels
import payment.SessionPaymentResponse

/**
 * Routes [SessionUiEffect] emissions to navigation, dialogs, snackbars
 * and the payment flow.
 */
internal class SessionEffectCollector(
	private val navController: NavHostController,
	private val activity: Activity?,
	private val snackbarScope: CoroutineScope,
	private val paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
	private val context: Context,
	private val viewModel: SessionsViewModel,
	private val messageDialog: MutableState<Triple<AlertType, String, String>?>,
	private val snackbarHostState: SnackbarHostState,
	private val showSuccessLottie: MutableState<Boolean>,
	private val paymentProceedPrompt: MutableState<SessionPaymentResponse?>,
) : FlowCollector<SessionUiEffect> {
	override suspend fun emit(value: SessionUiEffect) {
		when (value) {
			is SessionUiEffect.SessionDetailEvent -> {
				navController.navigate("sessionDetail/${value.sessionId}")
			}
			is SessionUiEffect.FetchEvent -> {
				if (activity != null) viewModel.requestLicenseCheck(activity, value.licence, value.contextId)
			}
			is SessionUiEffect.UrlEvent -> {
				if (activity != null) {
					val dl = DeepLinkInfo(value.url)
					dl.isLicenceCheck = value.isLicenceCheck
					// Same source ids as the cart collector: 8 for licence-check URLs, 10
					// otherwise; a non-BaseActivity drops the link.
					val srcId = if (value.isLicenceCheck) 8 else 10
					(activity as? BaseActivity)?.handleDeepLink(dl, SourceInfo(srcId, value.url))
				}
			}
			SessionUiEffect.CartEvent -> {
				navController.navigate("cart")
			}
			is SessionUiEffect.MessageEvent -> {
				messageDialog.value = Triple(value.type, value.title, value.message)
			}
			is SessionUiEffect.SnackbarEvent -> {
				// Launched rather than awaited, so a snackbar waiting for dismissal does not hold
				// up later effects.
				snackbarScope.launch { snackbarHostState.showSnackbar(value.message) }
			}
			SessionUiEffect.LoadingEvent -> {
				showSuccessLottie.value = true
			}
			is SessionUiEffect.PaymentResponseEvent -> {
				val response = value.response
				// This return exits emit, so a response without a payment template is ignored with
				// no dialog or navigation.
				val template = response.paymentTemplate ?: return
				// A non-blank proceedButton sends the whole response to the proceed prompt instead
				// of launching payment now.
				if (!template.proceedButton.isNullOrBlank()) {
					paymentProceedPrompt.value = response
				} else {
					// No proceed prompt configured: go straight to the payment web view
					val intent = Intent(activity ?: context, SSOActivityWebView::class.java)
					// The template is wrapped with Parceler under paymentTemplate, and its
					// webModule is wrapped separately as a WebModule under Module_PARCEL_KEY; the
					// intent falls back to context when activity is null.
					intent.putExtra("paymentTemplate", Parcels.wrap(template))
					intent.putExtra("isFromPayment", true)
					intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, template.webModule))
					paymentLauncher.launch(intent)
				}
			}
			is SessionUiEffect.ForceLogoutEvent -> {
				// Logout runs before the dialog state is set.
				ActivityUtils.forceLogout(null, null)
				// A null title or message falls back to the built-in force-logout strings, so the
				// dialog always has text.
				val title = value.title ?: context.getString(R.string.mf_force_logged_out_title)
				val message = value.message ?: context.getString(R.string.mf_force_logged_out_message)
				messageDialog.value = Triple(AlertType.Error, title, message)
			}
			is SessionUiEffect.GrantActionEvent -> {
				// With no activity the grant action is skipped.
				if (activity != null) {
					viewModel.processGrantAction(activity, value.grantAction)
				}
			}
			is SessionUiEffect.NoOpEvent -> Unit
		}
	}
}
