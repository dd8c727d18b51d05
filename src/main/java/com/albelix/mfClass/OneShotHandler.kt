package com.albelix.mfClass

import users.ExternalUser
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AppointmentAnalytics
import app.auth2.ApiCallback
import app.api.ApiRequest
import appointmentmodels.AppointmentTypesResponse
import badges.mapV2SessionBadges
import callbacks.DialogActionHandler
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.common.api.Status
import com.albelix.IAP.IapWebviewController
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
import com.albelix.rewards.RewardsActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.trainer.model.Trainer
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.ApiResponse
import com.albelix.utils.PermissionResponse as AuthAction
import com.albelix.utils.BaseActivity
import com.albelix.utils.ExternalAccountSync
import com.albelix.utils.ResultListener
import com.albelix.utils.WebActionListener
import com.albelix.v2.appointments.repository.AppointmentsRepository
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.sessions.repository.SessionsRepository
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.EventDateFormatter
import com.albelix.videoPlayer.VideoControlListener
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.views.AlertDialogBuilder
import com.albelix.views.DialogButtonListener
import conversations.MessageListResponse
import app.sso.ActivityHolder
import iap.PurchaseAction
import app.actions.SubscriptionCallback
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

import app.api.ApiException
import app.api.RequestListener
import prefs.AppPreferences
import responses.CountResponse
import responses.SessionDetailResponse
import responses.SessionListResponse
import scrolling.ScrollChangeListener
import mf.UserStore

/**
 * Single callback object for many unrelated flows; kind picks the branch in every override, and
 * target and owner are cast to whatever that branch expects, so a handler built with the wrong
 * kind fails with ClassCastException on first use.
 */
@Suppress("UNCHECKED_CAST")
class OneShotHandler : WebActionListener, DialogButtonListener, ApiCallback, RequestListener, am.b_2<PCMessage>, ScrollChangeListener, VideoControlListener, SubscriptionCallback, na.m_2<Any?, Any?> {
    @JvmField val kind:Int;
    @JvmField val target:Any?;
    @JvmField val owner:Any?;

    private fun logInfo(s:String)
    {
    }

    private fun logError(s:String)
    {
    }


    /**
     * This constructor stores its second argument in owner and its third in target, the reverse of
     * the four-argument form; callers must pass them in this order.
     */
    constructor(k:Int, t:Any?,o:Any?)
    {
        kind = k;
        owner = t;
        target = o;
    }

    /**
     * The flag is never read; it only gives this overload a signature distinct from the
     * three-argument one, which swaps target and owner.
     */
    constructor (k:Int, t:Any?,e:Any?,ifLog:Boolean)
    {
        kind = k;
        target = t;
        owner = e;
    }

    /**
     * Default form always uses kind 29 with an empty AtomicReference as target and an empty f_2
     * collection as owner.
     */
    constructor() {
        kind = 29;
        target = AtomicReference<Any?>()
        owner = androidx.collection.f_2<Any?>(0)
    }

    companion object {
        // Builds the cast category string from the application id (target) and the namespaces (owner).
        @JvmStatic
        fun buildCastCategory(handler: OneShotHandler): String {
            val builder = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
            val appId = handler.target as String?
            if (appId != null) {
                // Hex digits are compared upper-cased, so "abc123" is accepted and appended as
                // "ABC123".
                val upper = appId.uppercase(Locale.ROOT)
                if (!upper.matches(Regex("[A-F0-9]+"))) {
                    throw IllegalArgumentException("Invalid application ID: ".plus(appId))
                }
                builder.append("/")
                builder.append(upper)
            }
            // A null collection means no namespaces were given; an empty but non-null one is
            // rejected below.
            val namespaces = handler.owner as Collection<String>?
            var appIdSet = 0
            if (namespaces != null) {
                if (namespaces.isEmpty()) {
                    throw IllegalArgumentException("Must specify at least one namespace")
                }
                // The extra slash keeps the namespace list in its own slot when no application id
                // came before it.
                appIdSet = if (appId == null) 0 else 1
                if (appId == null) {
                    builder.append("/")
                }
                builder.append("/")
                var first = true
                for (namespace in namespaces) {
                    var ns = namespace
                    ja.a_2.b(ns)
                    if (!first) {
                        builder.append(",")
                    }
                    // Namespaces that fail the pattern are percent-escaped per UTF-16 unit: a
                    // space becomes "%0020", four hex digits after the percent sign.
                    if (!ja.a_2.a.matcher(ns).matches()) {
                        val escaped = StringBuilder(ns.length)
                        for (i in 0 until ns.length) {
                            val ch = ns[i]
                            if (ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch == '_' || ch == '-' || ch == '.' || ch == ':') {
                                escaped.append(ch)
                            } else {
                                escaped.append(String.format("%%%04x", Integer.valueOf(ch.code)))
                            }
                        }
                        ns = escaped.toString()
                    }
                    builder.append(ns)
                    first = false
                }
            } else if (appId != null) {
                appIdSet = 1
            }
            // With no namespaces, the slash count depends on whether an application id was
            // written, so the trailing "//ALLOW_IPV6" always lands in the same position.
            if (1 != appIdSet && namespaces == null) {
                builder.append("/")
            }
            if (namespaces == null) {
                builder.append("/")
            }
            return builder.append("//ALLOW_IPV6").toString()
        }
    }


    override fun openWebUrl(url:String) {

        when(kind)
        {
            0 -> {}
            4 -> {}
            else -> {
                // Every kind other than 0 and 4 must carry an AppointmentsViewModel in target; any
                // such callback only clears its loading flag here.
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
            }
        }

    }

    override fun handleAction(event: AuthAction) {
        when(kind)
        {
            0 -> {
                // The licence flag is set before booking continues, so the continued booking sees
                // the check as passed and does not ask again.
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
                activity.proceedCheckout()
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
                // Owner holds the deferred action; loading is cleared before it runs so the action
                // may turn loading back on.
                val action = this.owner as Function0<*>
                action.invoke()
            }
        }

    }

    override fun onButtonClick() {
        when (kind) {
            1 -> {
                // Kinds 1 and 6 reach the activity through the holder payload, which must be an
                // ActivityHolder wrapping the matching activity type.
                val holder = this.owner as MFAnimationHolder
                ((holder.payload as ActivityHolder).activity as MFActivityScheduleDetail).showProgress()
                ((holder.payload as ActivityHolder).activity as MFActivityScheduleDetail).refreshDetails(false)
                (target as AlertDialogBuilder).dismiss()
            }
            2 -> {
                val activity = owner as MFActivityScheduleDetail
                activity.showProgress()
                activity.refreshDetails(false)
                (target as AlertDialogBuilder).dismiss()
            }
            3 -> {
                (target as AlertDialogBuilder).dismiss()
                ((owner as OneShotHandler).owner as MFCartListActivity).hideProgress()
            }
            5 -> {
                (target as AlertDialogBuilder).dismiss()
                ((owner as MFCartHolder).holder.activity as MFCartListActivity).proceedCheckout()
            }
            6 -> {
                val holder = this.owner as MFAnimationHolder
                ((holder.payload as ActivityHolder).activity as MFCartListActivity).showProgress()
                (target as AlertDialogBuilder).dismiss()
                ((holder.payload as ActivityHolder).activity as MFCartListActivity).refreshCart(true)
            }
            7 -> {
                (target as AlertDialogBuilder).dismiss()
                (owner as PaymentHolder).onConfirmed()

            }
            else -> {
                // Fallback refreshes whichever known screen target is, doing nothing for other or
                // null activities, and always dismisses the dialog held in owner.
                val p = target as Activity?
                when (p) {
                    is MFActivityScheduleDetail -> p.refreshDetails(false)
                    is MFActivityScheduleList -> p.refreshList()
                    is MFBookingsListViewActivity -> p.refreshBookings(true)
                    is MFCartListActivity -> p.refreshCart(true)
                }
                (owner as AlertDialogBuilder).dismiss()
            }
        }
    }

    override fun launchWebview(action: PurchaseAction) {
        val holder = this.owner as MultiCallback
        val activity = holder.host as VideoPlayerActivity
        activity.hideProgress()
        val intent = Intent(activity, IapWebviewController::class.java)
        intent.putExtra("url",(this.target as String?))
        // ApiRequest code 23 must match the code the video player activity checks in its result
        // handling.
        activity.startActivityForResult(intent, 23)
    }

    override fun updateToken(token: String) {
        when (kind) {
            0 -> {
                val url = DeepLinkInfo(token)
                url.isLicenceCheck = true
                val activity = owner as MFActivityScheduleDetail
                // Progress is hidden after the deep link is started, so the spinner covers the
                // hand-off.
                activity.openDeepLink(url, activity.currentModule)
                activity.hideProgress()
            }
            4 -> {
                val url = DeepLinkInfo(token)
                url.isLicenceCheck = true
                val activity = owner as MFCartListActivity
                activity.openDeepLink(url, activity.currentModule)
                activity.hideProgress()
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
                // onUrlReceived runs in the view model scope, so it is cancelled when the view
                // model is cleared.
                r.viewModelScope.launch {
                    r.onUrlReceived(token)
                }
            }
        }

    }

    override fun onScrollChanged(v: NestedScrollView?, scrollY: Int) {
        val l = target as LinearLayout
        val activity = this.owner as RewardsActivity
        // Density comes from xdpi over the default density; with 320 xdpi the factor is 2, so a
        // scroll of 300 px is 150 dp and shows the bar.
        val density: Float = activity.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
        val offset = 131f
        val scrollDp: Float = scrollY / density

        // The bar is visible only once the rounded scroll exceeds 131 dp; at 131 or below it is
        // hidden.
        if (Math.round(scrollDp) > offset) {
            l.visibility = View.VISIBLE
        } else {
            l.visibility = View.GONE
        }
        val contentHeight = v!!.measuredHeight
        val viewHeight = v.getChildAt(0).measuredHeight

    }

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
                dialog.addButton("Ok", R.color.android_book_yes_color, OneShotHandler(3,this,dialog))
                dialog.show()
            }
            else -> {
                val r = this.target as AppointmentsViewModel
                r.loadingState.value = false
            }
        }

    }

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

    override fun onResponse(request: ApiRequest?, response: Any?) {

        when(kind)
        {
            8 -> {
                val event = (this.owner as PaymentHolder).newAnalyticsEvent()
                androidx.compose.runtime.b_2.t(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, event, "eventType",
                        "sourceId", null)
                event.setField(this.target as String?, "staffUsername")
                event.addRequest(request, true)
                event.complete()
                event.send()
            }
            10 -> {
                val p = target as LinearLayoutManager
                val activity = this.owner as MessageListActivity
                val result = response as MessageListResponse?
                if(result != null && result.getData() !=null) {

                    // The first visible row and its top offset are captured before older messages
                    // are prepended, so the runnable can restore the scroll position.
                    val firstIndex = p.N0()
                    var view: View? = p.q(firstIndex)
                    val position = view?.getTop()

                    if(result.getData()!!.isNotEmpty()){
                        val list = result.getData()!!
                        // The page is reversed and each item is inserted at index 0, so the final
                        // list keeps the server order ahead of the existing messages.
                        Collections.reverse(list)
                        for (m in list) {
                            activity.messages.add(0,PCMessage(m))
                        }
                    }

                    val runnable = MFActionRunnable(5, this, result);
                    activity.runOnUiThread(runnable)
                }else {
                    // With a null response or null data, the paging flag is cleared so another
                    // load can start.
                    activity.isLoadingMore = false
                }

            }
            15 -> {
                val h = MFAnimationHolder(this, response, request, 22, false)
                ThreadUtils.runOnUiThread(h)
            }
            16 -> {
                val k = App.instance
                k.refreshState()
                ActivityUtils.notifySuccess(this.target as ResultListener?);
            }
            18 -> {
                val k = AppPreferences.getInstance()
                k.saveValue(target as String?)
                (owner as ExternalAccountSync).inProgress = false
            }
            20 -> {
                val repo = target as AppointmentsRepository
                val continuation = owner as CancellableContinuation<Any?>
                if (response is AppointmentTypesResponse) {
                    AppointmentAnalytics.logAppointmentServiceListSuccess(request!!, repo.moduleId, AppointmentsRepository.TAG)
                    // Each resume is guarded by isActive, because resuming a cancelled or already
                    // resumed continuation throws.
                    if (continuation.isActive)
                        continuation.resumeWith(Result.success(response))
                } else {
                    if (continuation.isActive)
                        androidx.compose.runtime.b_2.y("Invalid appointment types response", continuation)
                }
            }
            22 -> {
                val t = response as CountResponse?
                val u = t?.count ?: 0
                // The shared flag makes the first callback win; a later success or failure for the
                // same request is ignored.
                val flag = target as Ref.BooleanRef
                val cont = owner as Continuation<Result<Int>>
                val result: Result<Int> = Result.success(u)
                if (flag.element) return
                flag.element = true
                // The value is wrapped twice: the continuation's result type is itself
                // Result<Int>, so a failure still arrives as a successful Result holding 0.
                cont.resumeWith(Result.success(result))
            }
            23 -> {
                val t = response as SessionDetailResponse?
                val cont = target as CancellableContinuation<Any?>
                if (!cont.isActive) return
                val w = t?.session
                // A response without a session fails the continuation instead of building an empty
                // model.
                if (w == null) {
                    androidx.compose.runtime.b_2.y("Empty session detail response", cont)
                    return
                }
                val ctx = App.instance!!
                val badge = mapV2SessionBadges(w)
                cont.resumeWith(Result.success(
                    SessionModel(
                        id = w.id ?: "",
                        startTimeFormatted = EventDateFormatter.format(ctx, w.startTime, w.site?.timeZone),
                        endTimeFormatted = EventDateFormatter.format(ctx, w.endTime, w.site?.timeZone),
                        durationFormatted = DurationFormatter.formatMinutes(ctx, w.duration?.toInt() ?: 0),
                        title = w.title ?: "",
                        locationName = w.subSite?.name ?: "",
                        subLocationName = w.secondaryName,
                        businessName = w.site?.name ?: "",
                        sportTypeName = w.categories.firstOrNull()?.name ?: "",
                        skillLevel = w.levels?.name,
                        coachName = w.leader?.name,
                        status = badge.status,
                        statusMessage = w.userStatusMsg,
                        startTimeRaw = w.startTime ?: Date(),
                        imageURL = try {
                            // A malformed image URL gives a null image rather than failing the
                            // whole detail.
                            w.imageURL?.let { URL(it) }
                        } catch (e: Exception) {
                            null
                        },
                        eventScheduleId = w.timeSlotId,
                        description = w.description,
                        statusStyle = badge.statusStyle,
                        sessionStatus = badge.sessionStatus,
                        sessionStatusStyle = badge.sessionStatusStyle,
                        scheduleButtons = w.scheduleButtons,
                        isShowAddToCal = w.isShowAddToCal,
                        isShowShare = w.isShowShare,
                        isShowFavourite = w.isShowFavourite,
                        programId=w.programId,
                        price=w.formattedPriceText,
                    )
                ))
            }
            else -> {
                val t = response as SessionListResponse?
                val cont = target as CancellableContinuation<Any?>
                if (t != null && cont.isActive) {
                    val items = t.sessions
                    val map = owner as SessionsRepository
                    // Items that are null or fail mapping are logged and dropped, so one bad entry
                    // does not fail the list.
                    val mapped = items.mapNotNull {
                        val item = it as MFScheduleItem?
                        try {
                            map.toSessionModel(item!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    cont.resumeWith(Result.success(ArrayList(mapped)))
                } else {
                    if (cont.isActive)
                        androidx.compose.runtime.b_2.y("Empty or invalid response", cont)
                }
            }
        }
    }

    override fun onVideoFinished() {
        val holder = this.owner as MultiCallback
        val activity = holder.host as VideoPlayerActivity
        activity.hideProgress()
        activity.closePlayer()
    }

    override fun onFailure(request: ApiRequest?, error: ApiException?) {

        when(kind)
        {
            8 -> {
                // Error code 1007 clears the stored trainer instead of logging a failure event.
                if (error!!.code() == 1007) {
                    Trainer.remove()
                } else {
                    val event = (this.owner as PaymentHolder).newAnalyticsEvent()
                    event.addError(error)
                    event.setField(AnalyticsEventType.MF_STAFF_LOGIN_FAILED.value, "eventType")
                    event.setField(this.target as String?, "staffUsername")
                    event.setField(null, "sourceId")
                    event.addRequest(request, false)
                    event.complete()
                    event.send()
                }
            }
            10 -> {
                val activity = this.owner as MessageListActivity
                activity.isLoadingMore = false
            }
            15 -> {
                val h = MFAnimationHolder(this, error, request, 23, false)
                ThreadUtils.runOnUiThread(h)
            }
            16 -> {
                val listener = this.target as ResultListener?
                val k = AppPreferences.getInstance()

                // A 404 counts as success only when owner's value is already among the saved
                // values; otherwise the listener gets false and the error.
                if(k.getSavedValues().contains(owner as String?) && error!!.code() == 404)
                {
                    ActivityUtils.notifySuccess(listener)
                }else {
                    listener?.onResult(false, error)
                }
            }
            18 ->{
                (owner as ExternalAccountSync).inProgress = false
            }

            20 -> {
                val repo = target as AppointmentsRepository
                val continuation = owner as CancellableContinuation<Any?>
                AppointmentAnalytics.logAppointmentServiceListFailure(request!!, repo.moduleId, error!!, AppointmentsRepository.TAG)
                // Failure analytics are logged even when the continuation is no longer active.
                if (!continuation.isActive) return
                androidx.compose.runtime.b_2.x(RuntimeException(error.message() ?: error.description() ?: "Unknown error"), continuation)
            }
            22 -> {
                val flag = target as Ref.BooleanRef
                val cont = owner as Continuation<Result<Int>>
                // Failures resolve to a count of 0 instead of an error, using the same
                // first-callback-wins flag as success.
                val result: Result<Int> = Result.success(0)
                if (flag.element) return
                flag.element = true
                cont.resumeWith(Result.success(result))
            }
            23 -> {
                val cont = target as CancellableContinuation<Any?>
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(
                    RuntimeException(error?.message() ?: error?.description() ?: "Failed to load session detail")
                ))
            }
            else -> {
                val cont = target as CancellableContinuation<Any?>
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(
                    RuntimeException(error?.message() ?: error?.description() ?: "Unknown error")
                ))
            }
        }

    }

    override fun onSuccess(request: ApiRequest?, response: Any?) {
        when (kind) {
            9 -> {
                val result = response as ApiResponse
                val cont = target as CancellableContinuation<Any?>
                // The response body is not checked; any success resumes with Unit.
                if (cont.isActive) {
                    cont.resumeWith(Result.success(Unit))
                }
            }
            13 -> {
                val module = response as Module?
                val activity = this.owner as BaseActivity
                // The result is handed to the UI thread, since this callback may arrive off the
                // main thread.
                activity.runOnUiThread(MFAnimationHolder(this, module, request, 17))
            }
            14 -> {
                val info = response as DeepLinkInfo?
                val activity = this.owner as BaseActivity
                activity.runOnUiThread(MFAnimationHolder(this, request, info, 18))
            }
            else -> {
                val user = response as ExternalUser?
                val userByProviderId = UserStore.getUserByProviderId((this.target as ExternalUser).getProviderId())
                if (userByProviderId != null) {
                    try {
                        val updated = userByProviderId.withMemberId(user!!.getMemberId())
                                .withAccessToken(user.getAccessToken()).withProviderType("gs")
                        // Blocks for up to 10 seconds waiting for the save; interruption, failure
                        // or timeout are swallowed and the flow goes on to analytics.
                        AppUserRepository.getInstance().saveModelAsync(updated)
                                .get(10000L, TimeUnit.MILLISECONDS)
                    } catch (e: InterruptedException) {
                    } catch (e: ExecutionException) {
                    } catch (e: TimeoutException) {
                    }
                }
                val event = AnalyticsEventRecorder()
                androidx.compose.runtime.b_2.t(AnalyticsEventType.GS_LOGIN_SUCCESS, event, "eventType",
                        "sourceId", null)
                event.addData(true, "success")
                event.addData(200, "httpStatus")
                event.addData(null, "body")
                event.addData(null, "params")
                // Query strings are dropped from the logged URL, so only the part before "?" is
                // recorded.
                androidx.compose.runtime.b_2.v(event, "url", request!!.url.split("?")[0])
                (owner as ExternalAccountSync).inProgress = false
            }
        }
    }

    override fun onError(request: ApiRequest?, error: ApiException?) {
        when (kind) {
            9 -> {
                val cont = target as CancellableContinuation<Any?>
                val context = (owner as PushSettingsRepository).contextRef.get() as Context?
                val errMsg = context?.getString(R.string.failed_to_update_settings)
                // The message is resolved before the active check; a cleared context gives a null
                // message.
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(RuntimeException(errMsg)))
            }
            13 -> {
                val activity = this.owner as BaseActivity
                val runnable = MFActionRunnable(20, this, error)
                activity.runOnUiThread(runnable)
            }
            14 -> {
                val activity = this.owner as BaseActivity
                val runnable = MFAnimationHolder(this, request, error, 19)
                activity.runOnUiThread(runnable)
            }
            else -> {
                val event = AnalyticsEventRecorder()
                androidx.compose.runtime.b_2.t(AnalyticsEventType.GS_LOGIN_FAILURE, event, "eventType",
                        "sourceId", null)
                // Only the URL before the query string is logged.
                event.addData(request!!.url.split("?")[0], "url")
                event.addError(error)
                event.addData(null, "body")
                event.addData(null, "params")
                event.complete()
                event.send()
                (owner as ExternalAccountSync).inProgress = false
            }
        }
    }

    override fun openPaywall() {
        when(kind)
        {
            0 -> {
                (this.owner as MFActivityScheduleDetail).pendingPurchase = null
                (this.owner as MFActivityScheduleDetail).hideProgress()
            }
            4 -> {
                val c = this.owner as MFCartListActivity
                // Clearing the pending purchase stops it from resuming when the screen returns.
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

    override fun accept(p: PCMessage) {
        val runnable = MFActionRunnable(6, this, p)
        val activity = this.owner as MessageListActivity
        activity.runOnUiThread(runnable)
    }

    override fun accept(client: Any?, taskSource: Any?) {
        // Target must be the cast client and owner the application id to launch.
        val castClient = target as da.b0_2
        val appId = owner as String?
        val clientImpl: pa.g_2 = client as ja.x_2
        val task = taskSource as ob.h_2
        // Throws at once when the client reports it is not connected, before anything is sent.
        pa.y_2.i("Not connected to device", castClient.j())
        // Launch options passed as -1, -1, 0, true; the request carries them alongside the
        // application id.
        val launchOptions = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service: ab.a_2 = clientImpl.s() as ja.g_2
        val request = com.google.android.gms.common.api.g_2(launchOptions)
        val parcel = service.p0()
        parcel.writeString(appId)
        com.google.android.gms.internal.cast.d0_2.c(parcel, request)
        // Transaction code 5 selects the remote launch call on the service binder.
        service.s0(parcel, 5)
        // Only one pending launch task is kept under the client's lock; a second concurrent launch
        // fails at once with status 2001 instead of replacing the first.
        synchronized(castClient.r) {
            if (castClient.o == null) {
                castClient.o = task
                return
            }
            val status = Status(2001, null, null, null)
            task.a(com.google.android.gms.common.api.f_2(status))
        }
    }
}
