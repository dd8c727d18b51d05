/*
 * Turns each SessionDetailState event from the session detail view model into a one-off screen
 * effect. Several branches only write Compose state that the screen renders: the alert triple, the
 * success overlay flag and the pending payment response. Others call back into the view model with
 * the current Activity, pass deep links to BaseActivity, start the payment web view for a result,
 * or navigate to the cart. Branches that need an Activity do nothing when it is null.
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
import com.albelix.lambethcouncil.R
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.ActivityUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.sessionDetail.viewmodel.DismissEvent
import com.albelix.v2.sessionDetail.viewmodel.OpenAppLink
import com.albelix.v2.sessionDetail.viewmodel.OpenPaymentFlow
import com.albelix.v2.sessionDetail.viewmodel.RequestForceLogout
import com.albelix.v2.sessionDetail.viewmodel.RequestLicenseCheck
import com.albelix.v2.sessionDetail.viewmodel.RequestProcessGrantAction
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailState
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessionDetail.viewmodel.ShowInfoMessage
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessToast
import com.albelix.v2.sessionDetail.viewmodel.CartCheckoutEvent
import payment.ResponseWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.parceler.Parcels

class SessionDetailEventCollector(
    val activity: Activity?,
    val snackbarScope: CoroutineScope,
    val context: Context,
    val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val detailSavedStateHandle: SavedStateHandle,
    val navController: NavHostController,
    val viewModel: SessionDetailActions,
    val actionInfoMessage: MutableState<Triple<AlertType, String?, String?>?>,
    val snackbarHostState: SnackbarHostState,
    val showSuccessAnimationOverlay: MutableState<Boolean>,
    val pendingPaymentResponse: MutableState<ResponseWrapper?>,
    val ui: State<SessionDetailsUiState> // Pass in the ui state for programId access
) : FlowCollector<SessionDetailState> {
    override suspend fun emit(event: SessionDetailState) {
        when (event) {
            is RequestLicenseCheck -> {
                // A licence check needs a real Activity, so the event is dropped when none is
                // attached.
                activity?.let { viewModel.requestLicenseCheck(it, event.licence, event.contextId) }
            }

            is OpenAppLink -> {
                if (activity != null) {
                    // The fromLicenseCheck flag is copied onto the deep link and also picks the
                    // source type recorded with it. If the host is not a BaseActivity, the link is
                    // ignored.
                    val deeplink = DeepLinkInfo(event.url).apply { isLicenceCheck = event.fromLicenseCheck }
                    val sourceType = if (event.fromLicenseCheck) 8 else 10
                    (activity as? BaseActivity)?.handleDeepLink(deeplink, SourceInfo(sourceType, event.url))
                }
            }

            is ShowScheduleButtonAlert -> {  }

            is ShowInfoMessage -> {
                // A non-null triple of type, title and message tells the screen to show an alert.
                // Writing it replaces any alert that is still pending.
                actionInfoMessage.value =
                    Triple(event.type, event.title, event.message)
            }

            is ShowSuccessToast -> {
                // The snackbar has indefinite duration and suspends until it is dismissed.
                // Launching it in its own scope keeps that wait from blocking event collection.
                snackbarScope.launch {
                    showSnackbar(snackbarHostState, event)
                }
            }

            DismissEvent -> {
                // A dismissal only raises the success overlay flag, which the screen observes.
                showSuccessAnimationOverlay.value = true
            }

            is OpenPaymentFlow -> {
                val response = event.response
                // Without a payment template there is nothing to show, so the event is ignored.
                val template = response.paymentTemplate ?: return
                val proceed = template.proceedButton
                // A non-blank proceed label means the user must confirm first: the response is
                // stored for the screen to present, and no payment page opens yet. A null or blank
                // label opens the web view at once.
                if (!proceed.isNullOrBlank()) {
                    pendingPaymentResponse.value = response
                } else {
                    // The template and its web module go in as Parceler-wrapped extras, with a
                    // flag that marks the launch as a payment. The result returns through
                    // paymentLauncher.
                    val intent = Intent(context, SSOActivityWebView::class.java).apply {
                        putExtra("paymentTemplate", Parcels.wrap(template))
                        putExtra("isFromPayment", true)
                        putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, template.webModule))
                    }
                    paymentLauncher.launch(intent)
                }
            }

            is RequestForceLogout -> {
                // The session is ended before the alert is set. A missing title or message falls
                // back to the standard force-logout string.
                ActivityUtils.logout(null, null)
                actionInfoMessage.value = Triple(
                    AlertType.Error,
                    event.title ?: context.getString(R.string.mf_force_logged_out_title),
                    event.message ?: context.getString(R.string.mf_force_logged_out_message)
                )
            }

            is RequestProcessGrantAction -> {
                // Grant actions also need an Activity and are skipped without one.
                activity?.let { viewModel.processGrantAction(it, event.grantAction) }
            }

            CartCheckoutEvent -> {
                // Get programId from the screen's UI state, which is owned by this screen.
                val programId = ui.value.session.programId
                // The id is written to this entry's saved state before navigating, so it is
                // already stored when the cart route opens.
                detailSavedStateHandle["cart_program_id"] = programId
                navController.navigate("cart")
            }
        }
    }
}
