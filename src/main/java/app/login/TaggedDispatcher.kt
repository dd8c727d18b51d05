/*
 * Routes many unrelated callbacks through one object. The constructor's target is the object each
 * callback acts on, and tag picks the branch that runs and so the type target is cast to. Callers
 * must pair each tag with a matching target type, because every branch casts without checking and
 * an unrecognised tag falls into the else branch. Several callbacks hand work back to an
 * activity's UI thread by posting a CallbackTask, ResponseTask or DispatchRunnable that carries
 * this dispatcher and a numeric code. The MfaApiRequest callbacks and dismissAgreements ignore
 * tag.
 */
package app.login

import android.content.Intent
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import badgemodels.BadgeItem
import app.profile.auth.BadgeViewModel
import app.booking.callbacks.BookingsController
import app.booking.callbacks.ResponseTask
import app.booking.callbacks.SlotPickerHolder
import app.accounts.CallbackTask
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SingleDaySlotPickerActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.module.LoginSettings
import com.albelix.module.Module
import com.albelix.myfitapplib.gs.GSActivityPayment
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.DispatchRunnable
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.dispatch2.AgreementsCallback
import adapters.DataItem
import app.heartbeat.ReaderDelegate
import t6.InputFieldMarshaller
import t6.InputFieldWriter
import encoding.Sortable
import app.ralrilix.GSBaseRequest
import app.ralrilix.GSTokenRequest
import app.graphql.ItemInfo
import items.ItemKey
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import notifications.Notifiable
import app.sso.ActivityHolder
import org.parceler.Parcels
import app.result.ApiResultTask

/**
 * Shared callback object; [tag] selects which behaviour each callback performs on [target].
 */
class TaggedDispatcher(@JvmField val target: Any?, @JvmField val tag: Int) :
    FlashMessageListener, RequestListener, InputFieldMarshaller,
    Sortable, Notifiable, ApiCallback {

    /**
     * Tag 0 clears an external login activity's message and resumes login. Tags 14 and 19 reach
     * their activity through the listener stored on an ApiResultTask. Every other tag is treated
     * as a slot-picker response and starts the login screen.
     */
    override fun show(message: FlashMessage?) {
        when (tag) {
            0 -> {
                val task = target as CallbackTask
                val holder = task.first as ActivityHolder
                val activity = holder.activity as ExternalLoginActivity
                activity.flashMessage.hide(true)
                activity.resolveLogin()
            }

            14 -> {
                val holder = (target as ApiResultTask).listener as ActivityHolder
                // Any exception from hiding the message or opening the module is swallowed, and
                // the message is hidden once more after the try, outside its protection.
                try {
                    (holder.activity as MFMembershipActivity).flashMessage.hide(true)
                    (holder.activity as MFMembershipActivity).openModule()
                } catch (e: Exception) {
                }
                (holder.activity as MFMembershipActivity).flashMessage.hide(true)
            }

            19 -> {
                val callback = (target as ApiResultTask).listener as AgreementsCallback
                // Exceptions are swallowed here too; the reload is the same one dismissAgreements
                // performs.
                try {
                    (callback.target as MFAgreementsListActivity).flashMessage.hide(false)
                    (callback.target as MFAgreementsListActivity).loadAgreements(false)
                } catch (e: Exception) {
                }
            }

            else -> {
                val slotPicker = ((target as ResponseTask).owner as SlotPickerHolder).activity
                val module = slotPicker.module
                val intent = Intent(slotPicker, GSLoginActivity::class.java)
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module::class.java, module))
                // The schedule item's site went along as "SITE_PARCEL_KEY"; GSLoginActivity reads
                // only the module, and SiteEntity is not Parcelable, so it is left out.
                // Request code 111 identifies the login result in the slot picker's
                // onActivityResult.
                slotPicker.startActivityForResult(intent, 111)
            }
        }
    }

    /**
     * Badge data is posted only when the response is a BadgeItem, so any other response keeps the
     * earlier value, while the error and loading flags are cleared in every case.
     */
    override fun onSuccess(taggedRequest: MfaApiRequest?, response: Any?) {
        val viewModel = target as BadgeViewModel
        if (response is BadgeItem) {
            BadgeViewModel.badgeInfoOf(viewModel).postValue(response)
        }
        viewModel.showError.postValue(false)
        viewModel.isLoading.postValue(false)
    }

    /**
     * Tag 1 posts a DispatchRunnable with code 15 to the trainer login activity's UI thread. Tag 5
     * handles a payment token failure, and other tags hand the error to the bookings controller.
     */
    override fun onError(taggedRequest: ApiRequest?, error: ApiException?) {
        when (tag) {
            1 -> {
                val activity = target as TrainerLoginActivity
                activity.runOnUiThread(DispatchRunnable(this, 15))
            }

            5 -> {
                val gsWidget = target as GSActivityPayment
                // Recovery comes first: bearer auth is allowed, auth headers are added and the
                // stored URL is opened again. The GS_TOKEN_FAILURE event with the request details
                // and the error is recorded and flushed afterwards.
                gsWidget.bearerAllowed = true
                gsWidget.hideProgress()
                gsWidget.flashMessage.hide(true)
                gsWidget.addAuthHeaders()
                gsWidget.openUrl(gsWidget.webViewUrl)

                val helper = gsWidget.addRequestDetails(taggedRequest as GSBaseRequest?)
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_TOKEN_FAILURE, helper, "eventType", "sourceId", null)
                helper.putErrorParams(error)
                helper.recordEvent()
                helper.flushEvents()
            }

            else -> {
                // The error path posts a ResponseTask with code 4, while the success path in
                // onSuccess posts code 3 with the item.
                val controller = target as BookingsController
                val activity = controller.activity
                // activity may be null when none is attached. The result is then dropped
                // silently.
                activity?.runOnUiThread(ResponseTask(this, error, taggedRequest, 4))
            }
        }
    }

    /**
     * errorString changes only for a non-null error, so a null error keeps the previous text while
     * showError is still set.
     */
    override fun onError(taggedRequest: MfaApiRequest?, error: ApiException?) {
        val viewModel = target as BadgeViewModel
        if (error != null) {
            viewModel.errorString = error.getDescription()
        }
        viewModel.showError.postValue(true)
        viewModel.isLoading.postValue(false)
    }

    /**
     * Ignores tag and requires target to be an MFAgreementsListActivity.
     */
    override fun dismissAgreements() {
        (target as MFAgreementsListActivity).loadAgreements(false)
    }

    /**
     * Tag 20 iterates an Iterable target. Any other tag iterates a CharSequence by character, so a
     * target of "ab" yields 'a' then 'b'.
     */
    override fun sourceIterator(): Iterator<*> {
        return when (tag) {
            20        -> (target as Iterable<*>).iterator()
            else      -> (target as CharSequence).iterator()
        }
    }

    /**
     * Tag 7 writes an ItemInfo's version and build; any other tag writes an ItemKey's fields.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (tag) {
            7 -> {
                val e = target as ItemInfo
                writer.writeString("version", e.version)
                writer.writeString("build", e.build)
            }
            else -> {
                val event = target as ItemKey
                // An absent ackId is left out of the request.
                if (event.ackId.defined) writer.writeCustom("ackId", event.ackId.value)
                writer.writeString("itemId", event.itemId)
                writer.writeString("key", event.key)
                writer.writeString("userId", event.userId)
            }
        }
    }

    /**
     * Tag 1 posts CallbackTask code 19 with the LoginSettings response to the trainer login
     * activity. Tag 5 posts code 21 carrying the original request rather than the response, and
     * other tags pass the DataItem to the bookings controller.
     */
    override fun onSuccess(taggedRequest: ApiRequest?, response: Any?) {
        when (tag) {
            1 -> {
                val login = response as LoginSettings?
                (target as TrainerLoginActivity).runOnUiThread(CallbackTask(19, this, login))
            }

            5 -> {
                val token = response as GSTokenRequest?
                (target as GSActivityPayment).runOnUiThread(CallbackTask(21, this, taggedRequest))
            }

            else -> {
                val item = response as DataItem?
                val controller = target as BookingsController
                val activity = controller.activity
                activity?.runOnUiThread(ResponseTask(this, item, taggedRequest, 3))
            }
        }
    }

}
