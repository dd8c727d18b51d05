package app.cart2

import android.text.TextUtils
import users.ExternalUser as LoginResult
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.legend.AttendeeErrorTask
import com.albelix.legend.AttendeeSuccessTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendBaseActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendLoginActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.CreateCartSuccessTask as ModalResultTask
import com.albelix.legend.modal.LegendPaymentModel as ModalResult
import com.albelix.utils.AppUtils
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.actions.DispatchRunnable
import app.actions.LegendEventReporter
import app.cart.ui.ClickListener
import app.legend.SlotsResponse
import app.listeners.CallbackRunnable
import app.listeners.CartActionCallbacks
import app.listeners.LegendSlotsFragment
import app.listeners.PaymentCallbackHandler
import app.actions.ActionHandler
import app.actions.BillingManager
import app.actions.SubscriptionCallback
import app.actions.TokenPair
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener

class CallbackAdapter : SubscriptionCallback, ActionHandler, OnQueryTextListener, RequestListener, FlashMessageListener {
    // Selects which of the callback behaviours this instance provides.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    override fun show(message: FlashMessage) {
        when (kind) {
            // Kind 8 reloads before hiding the message, while kind 12 hides it before reloading.
            // Keep each order as it is when editing.
            8 -> {
                val callback: CartActionCallbacks =
                    (target as CallbackRunnable).owner as CartActionCallbacks
                val refreshLayout = callback.activity.swipeRefreshLayout
                refreshLayout.isRefreshing = true
                callback.activity.loadCart()
                callback.activity.flashMessage.hide(true)
            }
            11 -> {
                // Any exception thrown by the reload is swallowed, so a failed retry leaves the
                // screen unchanged.
                try {
                    (target as LegendMembershipActivity).reload()
                } catch (e: Exception) {
                }
            }
            12 -> {
                val callback: PaymentCallbackHandler =
                    (target as CallbackRunnable).owner as PaymentCallbackHandler
                callback.activity.swipeRefresh.isRefreshing = true
                callback.activity.flashMessage.hide(true)
                callback.activity.runCurrentStep()

            }
            else -> {
                // The default branch expects the task's owner to be the courses list's callback,
                // whose target is a CoursesListActivity.
                val holder: ClickListener = (target as DispatchRunnable)
                    .owner as ClickListener
                (holder.target as
                        CoursesListActivity).swipeRefresh.isRefreshing = true
                (holder.target as
                        CoursesListActivity).flashMessage.hide(true)
                (holder.target as
                        CoursesListActivity).loadCourseItems()
            }
        }
    }
    // WEBSERVICES
    override fun onError(service: ApiRequest, ex: ApiException) {
        // The kind chosen at construction decides both the target type and the thread used. Kind 9
        // posts through ThreadUtils, and the others post through the activity's runOnUiThread.
        when (kind) {
            5 -> {
                (target as LegendAttendeeSelectionActivity).runOnUiThread(
                    AttendeeErrorTask(this, ex, service)
                );
            }
            // Kind 6 ignores errors and only reacts to success.
            6 -> {
            }
            7 -> {
                (target as LegendCartListActivity).runOnUiThread(
                    LegendEventReporter(this, ex, service, 27)
                );
            }
            9 -> {
                ThreadUtils.runOnUiThread(
                    CallbackRunnable(this, ex, service, 4)
                );
            }
            10 -> {
                (target as LegendLoginActivity).runOnUiThread(
                    CallbackRunnable(this, ex, service, 7)
                );
            }
            else -> {
                val fragment = target as LegendSlotsFragment
                // If the fragment has no activity, the response is dropped without any
                // callback.
                if (fragment.activity != null) {
                    fragment.requireActivity().runOnUiThread(
                        DispatchRunnable(18, this, ex)
                    );
                }
            }
        }
    }
    override fun onSuccess(service: ApiRequest, result: Any?) {
        when (kind) {
            5 -> {
                (target as LegendAttendeeSelectionActivity).runOnUiThread(
                    AttendeeSuccessTask(
                        this,
                        result,
                        service
                    )
                );
            }
            6 -> {
                // The basket items are in: the basket badge of the menu is drawn again.
                val activity = target as LegendBaseActivity
                activity.runOnUiThread { activity.invalidateOptionsMenu() }
            }
            7 -> {
                (target as LegendCartListActivity).runOnUiThread(
                    DispatchRunnable(
                        5,
                        this,
                        service
                    )
                );
            }
            9 -> {
                ThreadUtils.runOnUiThread(
                    ModalResultTask(
                        this,
                        (result as ModalResult?),
                        service
                    )
                );
            }
            10 -> {
                (target as LegendLoginActivity).runOnUiThread(
                    CallbackRunnable(
                        this,
                        (result as LoginResult?),
                        service,
                        6
                    )
                );
            }
            else -> {
                val listResult = result as SlotsResponse?
                val fragment = target as LegendSlotsFragment
                // As with errors, a success is dropped when the fragment has no activity.
                if (fragment.activity != null) {
                    fragment.requireActivity().runOnUiThread(
                        DispatchRunnable(17, this, listResult)
                    );
                }
            }
        }
    }
    override fun onQueryTextChange(query: String?): Boolean {
        // A null or empty query is stored as null, so an empty search box counts as no filter.
        if(TextUtils.isEmpty(query)){
            (this.target as LegendActivityListActivity).searchFilter=null
        }else{
            (this.target as LegendActivityListActivity).searchFilter=query
        }
        (this.target as LegendActivityListActivity).refreshPending=true
        LegendActivityListActivity.populateList(this.target as LegendActivityListActivity)
        return true
    }
    /**
     * Unlike a change, a submitted query is stored as given, even if empty.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        (this.target as LegendActivityListActivity).searchFilter=query
        (this.target as LegendActivityListActivity).refreshPending=true
        LegendActivityListActivity.populateList(this.target as LegendActivityListActivity)
        return true
    }

    /**
     * Kind 3: a purchase found in the background was sent to the server. Success and failure are
     * already recorded by the request itself, so nothing more is shown.
     */
    override fun onSuccess(pair: TokenPair?) {
    }

    override fun onFailed() {
    }

    /**
     * Kind 3, after the transaction is marked as updated. Each background purchase is submitted
     * by its own BackgroundPurchaseTask, so there is nothing left to continue; asking the store
     * for its purchases again would submit this one a second time.
     */
    override fun handle() {
    }
}
