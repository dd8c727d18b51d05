/*
 * A listener whose behaviour depends on the integer kind, with target cast to a different type for
 * each kind, so the pair must match or a cast throws ClassCastException. The search callbacks
 * store the query on an ActivityListFragment and refresh it. show reacts to a flash message by
 * reloading agreements for kind 17 or the bookings list otherwise. API results go to an
 * AuthenticatedRequest for kind 20, a GSLoginActivity for kind 23 and a SlotPickerActivity
 * otherwise, posting UI work through runOnUiThread.
 */
package app.heartbeat

import app.dispatch2.AgreementsCallback
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SlotPickerActivity
import com.albelix.gsActivity.entity.GsSettings
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.login.TaggedDispatcher
import app.api.ApiException
import app.api.ApiRequest
import app.api.AuthenticatedRequest
import app.api.RequestListener
import org.json.JSONObject
import app.result.ApiResultTask
import app.booking.callbacks.ActivityAdapterHolder
import app.booking.callbacks.ActivityListFragment
import app.booking.callbacks.BookingsController
import app.booking.callbacks.ResponseTask
import app.booking.callbacks.DispatchTask

class ReaderDelegate(target: Any?, kind: Int) :
    FlashMessageListener, RequestListener, SearchView.OnQueryTextListener {

    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    override fun onQueryTextChange(query: String?): Boolean {
        val fragment = target as ActivityListFragment
        // Both null and "" clear the filter, so typing "ab" then deleting it stores null rather
        // than an empty string.
        if (TextUtils.isEmpty(query)) {
            fragment.searchText = null
        } else {
            fragment.searchText = query
        }
        fragment.expanded = true
        // Returning false leaves the SearchView's default handling in place.
        ActivityListFragment.refreshList(fragment)
        return false
    }

    override fun show(flashMessage: FlashMessage) {
        when (kind) {
            // Kind 17 reaches the agreements activity through the task's listener, shows the
            // refresh spinner, reloads and resets its flash message.
            17 -> {
                val callback = (target as ApiResultTask).listener as AgreementsCallback
                (callback.target as MFAgreementsListActivity).swipeRefreshLayout.setRefreshing(true)
                (callback.target as MFAgreementsListActivity).loadAgreements(false)
                (callback.target as MFAgreementsListActivity).flashMessage.reset(true)
            }
            else -> {
                val dispatcher = (target as ResponseTask).owner as TaggedDispatcher
                // Any exception from removing the view or refreshing is ignored, and
                // globalInfo.reset still runs afterwards.
                try {
                    ((dispatcher.target as BookingsController).rootView as ViewGroup).removeView(flashMessage)
                    (dispatcher.target as BookingsController).drawerLayout.setRefreshing(true)
                    (dispatcher.target as BookingsController).refreshList()
                } catch (e: Exception) {
                }
                (dispatcher.target as BookingsController).globalInfo.reset(true)
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        val fragment = target as ActivityListFragment
        // Unlike onQueryTextChange, an empty submitted query is stored as is, not as null.
        fragment.searchText = query
        fragment.expanded = true
        ActivityListFragment.refreshList(fragment)
        return false
    }

    override fun onError(request: ApiRequest, exception: ApiException) {
        when (kind) {
            20 -> {
                val listener = (target as AuthenticatedRequest).listener
                // With no listener set, the error is dropped.
                listener?.onError(request, exception)
            }
            // For kind 23 the exception and request are not passed on, only this delegate and the
            // code 1.
            23 -> (target as GSLoginActivity).runOnUiThread(ActivityAdapterHolder(this, 1))
            else -> (target as SlotPickerActivity).runOnUiThread(ResponseTask(this, exception, request, 8))
        }
    }

    override fun onSuccess(request: ApiRequest, result: Any?) {
        // Uses the same kind routing as onError.
        when (kind) {
            20 -> {
                val response = result as JSONObject?
                // A new token: the authenticated request runs again.
                (target as AuthenticatedRequest).execute()
            }
            23 -> {
                // A null result still reaches DispatchTask 2 as a null entity.
                val entity = result as GsSettings?
                (target as GSLoginActivity).runOnUiThread(DispatchTask(2, this, entity))
            }
            else -> {
                // The availability response; ResponseTask 7 reads it.
                val payload = result
                (target as SlotPickerActivity).runOnUiThread(ResponseTask(this, payload, request, 7))
            }
        }
    }

}
