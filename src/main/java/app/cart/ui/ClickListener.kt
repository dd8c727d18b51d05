/*
 * Routes callbacks for several screens through one object, using the integer type to pick a branch
 * and to decide what the target is cast to. API results and errors are wrapped in runnables and
 * posted to the UI thread, either through the target activity or through ThreadUtils for type 5.
 * Flash message and pull-to-refresh callbacks hide the message, turn on the spinner and reload
 * data on the target screen. The target must match its type, or the cast in that branch throws.
 */
package app.cart.ui

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypeListActivity
import com.albelix.eventTypeList.EventTypeListCallback
import com.albelix.info.Info
import com.albelix.info.InfoDetailActivity
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.AddDebtToCartSuccessTask
import com.albelix.legend.GuestsSuccess
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.actions.DispatchRunnable
import app.actions.LegendEventReporter
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.legend.AddToCartResult as AddToCartRequest
import app.legend.GuestsResult
import app.listeners.CallbackRunnable
import app.listeners.LegendSlotsFragment
import app.sso.ActivityHolder
import com.albelix.courses.CoursesResult

class ClickListener : FlashMessageListener, RequestListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Chosen in every override; there is no range check, so any value without its own case runs
     * the else branch.
     */
    @JvmField
    val type: Int

    /**
     * Cast with `as` in every branch, so a null or mismatched target fails at the cast.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Errors are never handled here: each branch passes the error to a runnable along with a
     * numeric code.
     */
    override fun onError(request: ApiRequest, error: ApiException) {
        when (type) {
            4 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(LegendEventReporter(
                this,
                error,
                request,
                18
            ))
            // Type 5 has no activity, so the work goes through ThreadUtils.runOnUiThread.
            5 -> ThreadUtils.runOnUiThread(CallbackRunnable(this, error, request, 5))
            // Only the error goes to DispatchRunnable, without the request; success for this type
            // uses code 26 and failure uses 27.
            26 -> (target as CoursesListActivity).runOnUiThread(
                DispatchRunnable(
                    27,
                    this,
                    error
                )
            )
            // Failure uses code 28 and success uses 27 on the same runnable class, so the code
            // separates the two outcomes.
            28 -> (target as InfoDetailActivity).runOnUiThread(CallbackRunnable(
                this,
                error,
                request,
                28
            ))
            else -> (target as InfoListViewActivity).runOnUiThread(
                DispatchRunnable(
                    29,
                    this,
                    error
                )
            )
        }
    }


    /**
     * The flashMessage argument is ignored; the type alone decides which screen reloads.
     */
    override fun show(flashMessage: FlashMessage?) {
        when (type) {
            3 -> {
                val activity = target as LegendActivityListActivity

                // The message is hidden and the spinner turned on before the fetch starts.
                activity.flashMessage.hide(true)
                activity.swipeRefresh.isRefreshing = true
                LegendActivityListActivity.fetchSchedule(
                    activity
                )
            }
            6 -> {
                // For this branch, the target is a CallbackRunnable whose owner holds the
                // activity.
                val holder = (target as CallbackRunnable).owner as ActivityHolder
                // Exceptions from hiding or loading are swallowed, and the message is hidden again
                // after the try, so a failed load still clears it.
                try {
                    (holder.activity as LegendMembershipActivity).flashMessage.hide(true)
                    (holder.activity as LegendMembershipActivity).loadMembership()
                } catch (e: Exception) {
                }
                (holder.activity as LegendMembershipActivity).flashMessage.hide(true)
            }
            9 -> {
                val holder = (target as CallbackRunnable).owner as ActivityHolder
                // Both calls pass false, and a failure ends the branch silently.
                try {
                    (holder.activity as MyBookingsListViewActivity).flashMessage.hide(false)
                    (holder.activity as MyBookingsListViewActivity).loadBookings(false)
                } catch (e: Exception) {
                }
            }
            else -> {
                // Any other type expects an EventTypeListCallback owner; the spinner is set before
                // loading and the message is hidden only after the load call returns.
                val attempt = (target as CallbackRunnable).owner as EventTypeListCallback
                attempt.activity.swipeRefresh.isRefreshing = true
                EventTypeListActivity.loadEventTypes(
                    attempt.activity
                )
                attempt.activity.flashMessage.hide(true)
            }
        }
    }


    /**
     * Type 7 reloads a fragment and any other type reloads bookings.
     */
    override fun onRefresh() {
        when (type) {
            7 -> {
                val fragment = target as LegendSlotsFragment
                fragment.loadSlots(0)
            }
            else -> {
                val activity = target as MyBookingsListViewActivity
                activity.loadBookings(false)
            }
        }
    }

    /**
     * The result o is cast to the type each branch expects, so a result of another type throws
     * before anything is posted.
     */
    override fun onSuccess(request: ApiRequest, o: Any?) {
        when (type) {
            4 -> {
                val result = o as GuestsResult
                (target as LegendAttendeeSelectionActivity).runOnUiThread(GuestsSuccess(
                    this,
                    result,
                    request
                ))
            }
            5 -> {
                // AddToCartRequest is the import alias of AddToCartResult; the request is passed
                // on cast to api.ApiRequest.
                val result = o as AddToCartRequest
                ThreadUtils.runOnUiThread(AddDebtToCartSuccessTask(
                    this,
                    result,
                    request as api.ApiRequest
                ))
            }
            26 -> {
                val result = o as CoursesResult
                (target as CoursesListActivity).runOnUiThread(DispatchRunnable(
                    26,
                    this,
                    result
                ))
            }
            28 -> {
                val result = o as Info
                (target as InfoDetailActivity).runOnUiThread(CallbackRunnable(
                    this,
                    result,
                    request,
                    27
                ))
            }
            else -> {
                // Element types are unchecked; success posts code 28, while the error path uses
                // 29.
                val result = o as ArrayList<*>
                (target as InfoListViewActivity).runOnUiThread(DispatchRunnable(
                    28,
                    this,
                    result
                ))
            }
        }
    }
}
