/*
 * Serves as one shared callback for many unrelated asynchronous flows: permission and licence
 * checks, dialog buttons, API and MFA request results, message-stream events and coroutine
 * bridges. The integer kind picks the branch inside each interface method. The branch then casts
 * target and owner to the objects that flow needs and forwards the result to an activity,
 * fragment, view model, continuation or analytics recorder. Several branches move work onto the UI
 * thread through runOnUiThread with MFActionRunnable or MFAnimationHolder. The continuation
 * branches guard against resuming twice, either with isActive or with a shared BooleanRef.
 */
package com.albelix.mfClass

import users.ExternalUser
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.api.ApiRequest
import callbacks.DialogActionHandler
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.appUser.repository.AppUserRepository
import com.albelix.info.MultiCallback
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.model.EventScheduleAction
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.notifications.data.repository.PushSettingsRepository
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCMessage
import com.albelix.splash.DeepLinkInfo
import com.albelix.trainer.model.Trainer
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.PermissionResponse
import com.albelix.utils.BaseActivity
import com.albelix.utils.ExternalAccountSync
import com.albelix.utils.ResultListener
import com.albelix.utils.WebActionListener
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.videoPlayer.VideoControlListener
import com.albelix.views.AlertDialogBuilder
import com.albelix.views.DialogButtonListener
import conversations.MessageListResponse
import fonts.FontProvider as ActivityHolder
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

import app.api.ApiException
import app.api.RequestListener
import prefs.AppPreferences
import connector.MemberInfoRequest
import api.ScheduleListResponse
import mf.UserStore
import com.albelix.v2.sessions.repository.SessionRepository

/**
 * The suppression covers the casts to generic continuation types. No method checks that it was
 * created with a kind it expects. A kind that a method does not list falls to that method's else
 * branch. For example, kind 3 reaching setLoading would cast target to AppointmentsViewModel.
 */
@Suppress("UNCHECKED_CAST")
class OneShotHandler : WebActionListener, DialogButtonListener, ApiCallback, RequestListener, io.reactivex.functions.Consumer<PCMessage>, VideoControlListener {
    /**
     * A kind's meaning depends on the method. For example, 0 and 4 are the schedule-detail and
     * cart flows in the web-action methods, while 8 to 22 belong to the request callbacks.
     */
    @JvmField val kind:Int;
    /**
     * What this holds depends on kind and on which constructor built the handler. It may be a
     * dialog, view model, continuation, layout manager, string or activity.
     */
    @JvmField val target:Any?;
    /**
     * Usually the screen, repository or parent handler that a branch reports back to. In the else
     * branch of onButtonClick it is the dialog instead.
     */
    @JvmField val owner:Any?;

    private fun logInfo(s:String)
    {
    }

    private fun logError(s:String)
    {
    }


    /**
     * Stores its second argument in owner and its third in target. OneShotHandler(3, this, dialog)
     * at openExternalUrl therefore gets owner = the outer handler and target = the dialog, which
     * is exactly how kind 3 reads them in onButtonClick.
     */
    constructor(k:Int, t:Any?,o:Any?)
    {
        kind = k;
        owner = t;
        target = o;
    }

    /**
     * Stores its arguments in the order given, the reverse of the three-argument constructor. A
     * caller must use whichever constructor matches the fields that the branch reads.
     */
    constructor (k:Int, t:Any?,e:Any?,ifLog:Boolean)
    {
        kind = k;
        target = t;
        owner = e;
    }


    /**
     * Kinds 0 and 4 ignore this call; any other kind only clears the view model's loading flag.
     */
    override fun openWebUrl(url:String) {

        when(kind)
        {
            0 -> {}
            4 -> {}
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
            }
        }

    }

    /**
     * Kinds 0 and 4 mark the booking action as licence-checked before resuming the booking or cart
     * step, so that step does not ask again.
     */
    override fun handleAction(event: PermissionResponse) {
        when(kind)
        {
            0 -> {
                val action = this.target as EventScheduleAction
                action.licenceChecked = true
                val activity = this.owner as MFActivityScheduleDetail
                activity.hideProgress()
                activity.continueBooking()
            }
            4 -> {
                val action = this.target as EventScheduleAction
                action.licenceChecked = true
                val activity = this.owner as MFCartListActivity
                activity.hideProgress()
                activity.handleNextAction()
            }
            else -> {
                // The flag is cleared before the owner lambda runs, so the lambda can set loading
                // again if it needs to.
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
                val action = this.owner as Function0<*>
                action.invoke()
            }
        }

    }

    /**
     * Most kinds keep the dialog in target. In the else branch the dialog sits in owner and the
     * activity to refresh sits in target.
     */
    override fun onButtonClick() {
        when (kind) {
            1 -> {
                // Reaches the schedule-detail activity through the holder's owner and reloads
                // details without a full refresh.
                val holder = this.owner as MFAnimationHolder
                ((holder.owner as ActivityHolder).activity as MFActivityScheduleDetail).showProgress()
                ((holder.owner as ActivityHolder).activity as MFActivityScheduleDetail).refreshDetails(false)
                (target as AlertDialogBuilder).dismiss()
            }
            2 -> {
                val activity = owner as MFActivityScheduleDetail
                activity.showProgress()
                activity.refreshDetails(false)
                (target as AlertDialogBuilder).dismiss()
            }
            // Dismisses the error dialog built in openExternalUrl kind 4, then hides progress on
            // the cart activity held by the parent handler stored in owner.
            3 -> {
                (target as AlertDialogBuilder).dismiss()
                ((owner as OneShotHandler).owner as MFCartListActivity).hideProgress()
            }
            // Reaches the cart activity through MFCartHolder.holder.activity and moves to its next
            // pending action.
            5 -> {
                (target as AlertDialogBuilder).dismiss()
                ((owner as MFCartHolder).holder.activity as MFCartListActivity).handleNextAction()
            }
            // Progress is shown before the dialog closes, so nothing unlocked is visible while
            // fetchCart(true) reloads.
            6 -> {
                val holder = this.owner as MFAnimationHolder
                ((holder.owner as ActivityHolder).activity as MFCartListActivity).showProgress()
                (target as AlertDialogBuilder).dismiss()
                ((holder.owner as ActivityHolder).activity as MFCartListActivity).fetchCart(true)
            }
            7 -> {
                (target as AlertDialogBuilder).dismiss()
                (owner as ScheduleListFragment).finishLoading()

            }
            else -> {
                // target may be null, or an activity of another type. In either case nothing
                // refreshes, but the dialog in owner is still dismissed.
                val p = target as Activity?
                when (p) {
                    is MFActivityScheduleDetail -> p.refreshDetails(false)
                    is MFActivityScheduleList -> p.refreshList()
                    is MFBookingsListViewActivity -> p.loadBookings(true)
                    is MFCartListActivity -> p.fetchCart(true)
                }
                (owner as AlertDialogBuilder).dismiss()
            }
        }
    }

    /**
     * Kinds 0 and 4 turn the token into a licence-check deep link opened by the current screen.
     * Other kinds pass the token to the view model.
     */
    override fun updateToken(token: String) {
        when (kind) {
            0 -> {
                val url = DeepLinkInfo(token)
                url.isLicenceCheck = true
                val activity = owner as MFActivityScheduleDetail
                activity.openDeepLink(url, activity.module)
                activity.hideProgress()
            }
            4 -> {
                val url = DeepLinkInfo(token)
                url.isLicenceCheck = true
                val activity = owner as MFCartListActivity
                activity.openDeepLink(url, activity.module)
                activity.hideProgress()
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
                // onUrlReceived runs inside viewModelScope, so it is cancelled if the view model
                // is cleared first.
                r.viewModelScope.launch {
                    r.onUrlReceived(token)
                }
            }
        }

    }

    /**
     * Kinds 0 and 4 show an error dialog with a single Ok button; other kinds only clear loading.
     */
    override fun openExternalUrl(title: String, msg: String) {
        when(kind)
        {
            0 -> {
                val dialog = AlertDialogBuilder((this.owner as MFActivityScheduleDetail))
                dialog.setTitleText(title)
                dialog.setMessageText(msg)
                dialog.setIconResource(R.drawable.ic_error_black_18dp)
                dialog.setIconColor(R.color.android_full_badge_red_color)
                dialog.addButton("Ok", R.color.android_book_yes_color, DialogActionHandler(
                    29,this,dialog,false))
                dialog.show()
            }
            4 -> {
                val dialog = AlertDialogBuilder((this.owner as MFCartListActivity))
                dialog.setTitleText(title)
                dialog.setMessageText(msg)
                dialog.setIconResource(R.drawable.ic_error_red)
                dialog.setIconColor(R.color.android_full_badge_red_color)
                // Passing this makes the new kind-3 handler's owner this handler. Its button can
                // then reach the cart activity through this.owner.
                dialog.addButton("Ok", R.color.android_book_yes_color, OneShotHandler(3,this,dialog))
                dialog.show()
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
            }
        }

    }

    /**
     * Maps the loading flag either to the activity's progress indicator or to the view model's
     * loadingState.
     */
    override fun setLoading(b: Boolean) {
        when(kind)
        {
            0 -> {
                if (b) {
                    (owner as MFActivityScheduleDetail).showProgress()
                } else {
                    (owner as MFActivityScheduleDetail).hideProgress()
                }
            }
            4 -> {
                if (b) {
                    (owner as MFCartListActivity).showProgress()
                } else {
                    (owner as MFCartListActivity).hideProgress()
                }
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = b
            }
        }
    }

    /**
     * Success path for MFA-style requests, dispatched on kind. Branch 22 and the else branch
     * resume suspended callers.
     */
    override fun onSuccess(request: MfaApiRequest?, response: Any?) {

        when(kind)
        {
            8 -> {
                val event = (this.owner as ScheduleListFragment).buildAnalyticsParams()
                // Records the staff login success with the username from target and the request
                // details, then flushes the events straight away.
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, event, "eventType",
                        "sourceId", null)
                event.putHeadParam(this.target as String?, "staffUsername")
                event.putResponseParams(request, true)
                event.recordEvent()
                event.flushEvents()
            }
            // Prepends an older page of messages to the list; target is the list's layout manager.
            10 -> {
                val p = target as LinearLayoutManager
                val activity = this.owner as MessageListActivity
                val result = response as MessageListResponse?
                if(result != null && result.getData() !=null) {

                    // The first visible item and its top offset are read before the list changes.
                    val firstIndex = p.findFirstVisibleItemPosition()
                    var view: View? = p.findViewByPosition(firstIndex)
                    val position = view?.getTop()

                    if(result.getData()!!.isNotEmpty()){
                        val list = result.getData()!!
                        // The page is reversed and each item is inserted at index 0, so the final
                        // list keeps the server order ahead of the existing messages. The list is
                        // the adapter's, so it changes on the UI thread, before the runnable below
                        // tells the adapter (a layout in between would find it changed unannounced).
                        Collections.reverse(list)
                        activity.runOnUiThread {
                            for (m in list) {
                                activity.messages.add(0,PCMessage(m))
                            }
                        }
                    }

                    // Posted after the insertion runnable, so MFActionRunnable kind 5 sees the
                    // updated list. This happens even when the page is empty.
                    val runnable = MFActionRunnable(5, this, result);
                    activity.runOnUiThread(runnable)
                }else {
                    // A null response or null data only stops the refresh indicator; nothing is
                    // posted.
                    activity.isRefreshing = false
                }

            }
            15 -> {
                // Hands the response and request to the UI thread as MFAnimationHolder code 22.
                val h = MFAnimationHolder(this, response, request, 22, false)
                ThreadUtils.runOnUiThread(h)
            }
            16 -> {
                // The session is refreshed before the listener hears of success.
                val k = app.session.AppSession.getInstance()
                k.refreshSession()
                ActivityUtils.notifySuccess(this.target as ResultListener?);
            }
            18 -> {
                val k = AppPreferences.getInstance()
                // The string saved here is what onError kind 16 looks for before treating a 404 as
                // success.
                k.saveValue(target as String?)
                (owner as ExternalAccountSync).syncRunning = false
            }
            22 -> {
                // A null response counts as 0.
                val t = response as MemberInfoRequest?
                val u = t?.count ?: 0
                val flag = target as Ref.BooleanRef
                val cont = owner as Continuation<Result<Int>>
                val result: Result<Int> = Result.success(u)
                // The BooleanRef is shared with onError kind 22. Whichever callback comes first
                // resumes the continuation, and any later one returns here.
                if (flag.element) return
                flag.element = true
                // The caller receives result, itself a Result<Int>, as its value. onError delivers
                // success(0) the same way, so a failed request reads as a count of 0 rather than
                // an exception.
                cont.resumeWith(Result.success(result))
            }
            else -> {
                // Default branch: converts a schedule list into session models for a suspended
                // caller.
                val t = response as ScheduleListResponse?
                val cont = target as CancellableContinuation<Any?>
                if (t != null && cont.isActive) {
                    val items = t.items
                    val map = owner as SessionRepository
                    // Items whose mapping throws are logged and dropped. For example, 5 items with
                    // one failing yield a list of 4.
                    val mapped = items.mapNotNull {
                        val item = it as MFScheduleItem?
                        try {
                            SessionRepository.mapToSessionModel(map, item!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    cont.resumeWith(Result.success(ArrayList(mapped)))
                } else {
                    // The isActive check keeps a cancelled or already-resumed continuation from
                    // being resumed again.
                    if (cont.isActive)
                        androidx.compose.runtime.AppHelpers.resumeWithFailure("Empty or invalid response", cont)
                }
            }
        }
    }

    override fun onError(request: MfaApiRequest?, error: ApiException?) {

        when(kind)
        {
            8 -> {
                // Error code 1007 removes the stored Trainer and records no failure event; the
                // code assumes error is non-null.
                if (error!!.code == 1007) {
                    Trainer.remove()
                } else {
                    val event = (this.owner as ScheduleListFragment).buildAnalyticsParams()
                    event.putErrorParams(error)
                    event.putHeadParam(AnalyticsEventType.MF_STAFF_LOGIN_FAILED.value, "eventType")
                    event.putHeadParam(this.target as String?, "staffUsername")
                    event.putHeadParam(null, "sourceId")
                    event.putResponseParams(request, false)
                    event.recordEvent()
                    event.flushEvents()
                }
            }
            10 -> {
                val activity = this.owner as MessageListActivity
                activity.isRefreshing = false
            }
            15 -> {
                val h = MFAnimationHolder(this, error, request, 23, false)
                ThreadUtils.runOnUiThread(h)
            }
            16 -> {
                val listener = this.target as ResultListener?
                val k = AppPreferences.getInstance()

                // Thanks to short-circuiting, error is dereferenced only when owner's value was
                // saved earlier. A saved value with a 404 counts as success; a saved value with a
                // 500, or an unsaved value, reports false with the error.
                if(k.getSavedValues().contains(owner as String?) && error!!.code == 404)
                {
                    ActivityUtils.notifySuccess(listener)
                }else {
                    listener?.onResult(false, error)
                }
            }
            18 ->{
                (owner as ExternalAccountSync).syncRunning = false
            }

            22 -> {
                val flag = target as Ref.BooleanRef
                val cont = owner as Continuation<Result<Int>>
                val result: Result<Int> = Result.success(0)
                if (flag.element) return
                flag.element = true
                cont.resumeWith(Result.success(result))
            }
            else -> {
                val cont = target as CancellableContinuation<Any?>
                // The failure message falls back from message to description to a fixed text.
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(
                    RuntimeException(error?.message ?: error?.description ?: "Unknown error")
                ))
            }
        }

    }

    /**
     * Success path for plain API requests.
     */
    override fun onSuccess(request: ApiRequest?, response: Any?) {
        when (kind) {
            9 -> {
                val cont = target as CancellableContinuation<Any?>
                if (cont.isActive) {
                    cont.resumeWith(Result.success(Unit))
                }
            }
            13 -> {
                // Kind 13 passes (module, request) with code 17, while kind 14 passes (request,
                // info) with code 18. Their error paths use MFActionRunnable 20 and
                // MFAnimationHolder 19.
                val module = response as Module?
                val activity = this.owner as BaseActivity
                activity.runOnUiThread(MFAnimationHolder(this, module, request, 17))
            }
            14 -> {
                val info = response as DeepLinkInfo?
                val activity = this.owner as BaseActivity
                activity.runOnUiThread(MFAnimationHolder(this, request, info, 18))
            }
            else -> {
                // Default branch: an external account login has succeeded.
                val user = response as ExternalUser?
                val userByProviderId = UserStore.getUserByProviderId((this.target as ExternalUser).getProviderId())
                if (userByProviderId != null) {
                    try {
                        // Copies the stored user with the member id and access token from the
                        // response and sets provider type "gs".
                        val updated = userByProviderId.withMemberId(user!!.getMemberId())
                                .withAccessToken(user.getAccessToken()).withProviderType("gs")
                        // Blocks for up to 10 seconds waiting for the save; on interruption, failure
                        // or timeout the sync ends without recording a login success.
                        AppUserRepository.getInstance().saveModelAsync(updated)
                                .get(10000L, TimeUnit.MILLISECONDS)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag that was cleared when InterruptedException
                        // was thrown.
                        Thread.currentThread().interrupt()
                        logError("Saving external user interrupted")
                        (owner as ExternalAccountSync).syncRunning = false
                        return
                    } catch (e: ExecutionException) {
                        logError("Saving external user failed: " + e.message)
                        (owner as ExternalAccountSync).syncRunning = false
                        return
                    } catch (e: TimeoutException) {
                        logError("Saving external user timed out")
                        (owner as ExternalAccountSync).syncRunning = false
                        return
                    }
                }
                val event = AnalyticsEventRecorder()
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_LOGIN_SUCCESS, event, "eventType",
                        "sourceId", null)
                event.putRequestParam(true, "success")
                event.putRequestParam(200, "httpStatus")
                event.putRequestParam(null, "body")
                event.putRequestParam(null, "params")
                // Keeps only the part before the first "?", so "path?a=1" becomes "path".
                androidx.compose.runtime.AppHelpers.putRequestParam(event, "url", request!!.url.split("?")[0])
                (owner as ExternalAccountSync).syncRunning = false
            }
        }
    }

    override fun onError(request: ApiRequest?, error: ApiException?) {
        when (kind) {
            9 -> {
                val cont = target as CancellableContinuation<Any?>
                // The message is built before the isActive check. It is null when the context is
                // no longer available.
                val context = (owner as PushSettingsRepository).contextRef.get() as Context?
                val errMsg = context?.getString(R.string.failed_to_update_settings)
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(RuntimeException(errMsg)))
            }
            13 -> {
                val activity = this.owner as BaseActivity
                // Failure for kind 13 goes to the UI thread as MFActionRunnable code 20.
                val runnable = MFActionRunnable(20, this, error)
                activity.runOnUiThread(runnable)
            }
            14 -> {
                val activity = this.owner as BaseActivity
                val runnable = MFAnimationHolder(this, request, error, 19)
                activity.runOnUiThread(runnable)
            }
            else -> {
                // Records the external login failure with the query-stripped URL and ends the
                // sync.
                val event = AnalyticsEventRecorder()
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_LOGIN_FAILURE, event, "eventType",
                        "sourceId", null)
                event.putRequestParam(request!!.url.split("?")[0], "url")
                event.putErrorParams(error)
                event.putRequestParam(null, "body")
                event.putRequestParam(null, "params")
                event.recordEvent()
                event.flushEvents()
                (owner as ExternalAccountSync).syncRunning = false
            }
        }
    }

    /**
     * Drops any pending purchase and hides progress. For the view model it clears loading and
     * refreshes instead.
     */
    override fun openPaywall() {
        when(kind)
        {
            0 -> {
                (this.owner as MFActivityScheduleDetail).pendingPurchase = null
                (this.owner as MFActivityScheduleDetail).hideProgress()
            }
            4 -> {
                val c = this.owner as MFCartListActivity
                c.pendingPurchase = null
                c.hideProgress()

            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
                r.refresh()
            }
        }

    }

    /**
     * Each message from the Rx stream is posted to the message list activity's UI thread as
     * MFActionRunnable kind 6.
     */
    override fun accept(p: PCMessage) {
        val runnable = MFActionRunnable(6, this, p)
        val activity = this.owner as MessageListActivity
        activity.runOnUiThread(runnable)
    }

}
