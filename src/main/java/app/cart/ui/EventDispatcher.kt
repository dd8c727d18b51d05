/*
 * Routes callbacks from billing, API requests, pull to refresh and flash-message retries to the
 * screen its target points at, with kind choosing the branch where one callback serves several
 * roles. Both fields are fixed at construction, and each method casts target to the type its role
 * expects, so a kind paired with the wrong target throws ClassCastException. Billing setup results
 * drive the BillingManager into a product or purchase query, a reconnect, or an error report. API
 * results are posted to the UI thread as runnables, and each flash-message retry hides its message
 * and reloads the screen's data.
 */
package app.cart.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.actions.BillingManager
import app.actions.DispatchRunnable
import app.actions.LegendEventReporter
import app.actions.PurchaseErrorType
import app.actions.TokenPair
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.listeners.ScheduleCallbacks
import app.listeners.CallbackRunnable
import app.listeners.LegendSlotsFragment
import app.listeners.PaymentUpdateCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypeDetailActivity
import com.albelix.eventTypeList.EventTypeListActivity
import com.albelix.eventTypeList.EventTypeListCallback
import app.cart2.CallbackAdapter
import com.albelix.lambethcouncil.R
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.LegendPaymentActivity
import com.albelix.legend.LegendScheduleBaseActivity
import com.albelix.legend.MyBookingsFailure
import com.albelix.myfitapplib.App
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener

/**
 * One listener for several screens; kind picks the role and what target is. 2: the in-app
 * purchase screen's error sink (target the IapWebviewController); 3: the billing connection of a
 * BillingManager; 6: the Legend basket count; 12: the Legend member's contact; 28: an event type's
 * detail; 27: the course list's pull to refresh; 4, 9, 10, 11, 29: retry buttons of flash
 * messages, whose target is the runnable that showed the message.
 */
class EventDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    FlashMessageListener, RequestListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener,
    BillingClientStateListener {

    /**
     * Kind 2: a purchase step failed; the purchase screen shows the error.
     */
    fun onPageLoaded(error: TokenPair) {
        val controller = target as IapWebviewController
        // The in-progress flag is cleared before the dialog, so the screen is no longer marked as
        // purchasing while the error shows.
        controller.purchaseInProgress = false
        controller.showErrorDialog(error)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val manager = target as BillingManager
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // isBusy is set only on a successful setup and is reset to false by
            // onBillingServiceDisconnected.
            manager.isBusy = true
            // A purchase waiting to start needs its product details; otherwise the owned
            // purchases are checked.
            if (manager.pendingProduct != null) {
                manager.querySkuDetails()
            } else {
                manager.queryPurchases()
            }
        } else if (manager.retryCount > 0) {
            // Each failed setup spends one retry: with retryCount 2, two failures reconnect (2 to
            // 1, 1 to 0) and the third failure reports the error.
            manager.retryCount--
            manager.startConnection()
        } else {
            // An empty debug message falls back to the localized default text, so the dialog
            // always has a message.
            val message = result.debugMessage.takeIf { it.isNotEmpty() }
                ?: App.instance.getString(R.string.inapp_product_request_failed_message)
            // The safe call means that with no billingClientBuilder the failure is not reported
            // anywhere.
            manager.billingClientBuilder?.onPageLoaded(
                TokenPair(App.instance.getString(R.string.inapp_product_request_failed_title), message, PurchaseErrorType.IAPERROR)
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        (target as BillingManager).isBusy = false
    }

    override fun onSuccess(request: ApiRequest, response: Any?) {
        when (kind) {
            // Kind 6 goes to the schedule screen, and every other kind goes to the membership
            // screen; the trailing numbers select each runnable's role.
            6 -> {
                val activity = target as LegendScheduleBaseActivity
                activity.runOnUiThread(LegendEventReporter(this, response, request, 22))
            }
            else -> {
                val activity = target as LegendMembershipActivity
                activity.runOnUiThread(DispatchRunnable(12, this, request))
            }
        }
    }

    override fun onError(request: ApiRequest, error: ApiException) {
        when (kind) {
            // The failure case reads the request from result and the error from request.
            6 -> {
                val activity = target as LegendScheduleBaseActivity
                activity.runOnUiThread(LegendEventReporter(this, request, error, 23))
            }
            else -> {
                val activity = target as LegendMembershipActivity
                activity.runOnUiThread(CallbackRunnable(this, error, request, 12))
            }
        }
    }

    /**
     * The MFA overloads serve the event type detail screen, with role 23 for success and 24 for
     * failure.
     */
    override fun onSuccess(request: MfaApiRequest, response: Any?) {
        (target as EventTypeDetailActivity).runOnUiThread(CallbackRunnable(this, response, request, 23))
    }

    override fun onError(request: MfaApiRequest, ex: ApiException) {
        (target as EventTypeDetailActivity).runOnUiThread(CallbackRunnable(this, ex, request, 24))
    }

    override fun onRefresh() {
        val activity = target as CoursesListActivity
        activity.loadCourseItems()
    }

    override fun show(message: FlashMessage) {
        when (kind) {
            4 -> {
                // Target is the runnable that showed the message, so each branch walks its owner
                // chain to reach the screen that must reload.
                val details = ((target as LegendEventReporter).target as ScheduleCallbacks).details
                details.flashMessage.hide(true)
                details.loadProfile()
            }
            9 -> {
                val activity: LegendPaymentActivity = ((target as CallbackRunnable).owner as PaymentUpdateCallback).activity
                activity.flashMessage.hide(true)
                // The step is reset before runCurrentStep, so a retry restarts from loading the
                // payment cards rather than repeating whichever step failed.
                activity.currentStep = LegendPaymentActivity.PaymentStep.GetPaymentCards
                activity.runCurrentStep()
            }
            10 -> {
                val fragment = ((target as DispatchRunnable).owner as CallbackAdapter).target as LegendSlotsFragment
                fragment.messageView.hide(true)
                fragment.loadSlots(0)
            }
            11 -> {
                val activity = (target as MyBookingsFailure).callbacks.activity
                activity.flashMessage.hide(true)
                activity.loadBookings(true)
            }
            else -> {
                // Kinds other than 4, 9, 10 and 11, including 29, land here, so this branch
                // assumes a CallbackRunnable owned by an EventTypeListCallback.
                val activity = ((target as CallbackRunnable).owner as EventTypeListCallback).activity
                // Unlike the other branches, the refresh indicator is turned on and the load is
                // started before the message is hidden.
                activity.swipeRefresh.isRefreshing = true
                EventTypeListActivity.loadEventTypes(activity)
                activity.flashMessage.hide(true)
            }
        }
    }
}
