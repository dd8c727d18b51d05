/*
 * Lines moved unchanged out of OneShotHandler.kt (same folder): roles that R8 merged into that
 * class from the Cast SDK, and app roles that nothing in the tree reaches (their callers or
 * types are not in the first commit). Kept for the line count; not compiled (build/excluded).
 */
package com.albelix.mfClass

import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import analytics.AppointmentAnalytics
import appointmentmodels.AppointmentTypesResponse
import badges.mapV2SessionBadges
import com.google.android.gms.common.api.Status
import com.albelix.IAP.IapWebviewController
import com.albelix.rewards.RewardsActivity
import com.albelix.utils.ApiResponse
import com.albelix.v2.appointments.repository.AppointmentsRepository
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.EventDateFormatter
import com.albelix.videoPlayer.VideoPlayerActivity
import iap.PurchaseAction
import app.actions.SubscriptionCallback
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import responses.SessionDetailResponse
import scrolling.ScrollChangeListener
import com.albelix.v2.sessions.repository.SessionRepository as SessionsRepository

/**
 * Each role in this class reads OneShotHandler's generic target and owner fields with its own
 * casts, chosen by kind. Changing what a kind stores in those fields means changing every cast
 * below that reads them.
 */
class OneShotHandlerLibraryRoles {
    // ---- Cast: the default form (kind 29) and the cast category builder (Cast SDK internals merged in)
    constructor() {
        // Kind 29 starts with target as an empty AtomicReference and owner as an
        // androidx.collection.f_2 built with 0.
        kind = 29;
        target = AtomicReference<Any?>()
        owner = androidx.collection.f_2<Any?>(0)
    }

    companion object {
        // Builds the cast category string from the application id (target) and the namespaces (owner).
        @JvmStatic
        fun buildCastCategory(handler: OneShotHandler): String {
            // Every result has the form CATEGORY_CAST/<id>/<namespaces>//ALLOW_IPV6, and a missing
            // part leaves its segment empty. For example, application id "abc123" with the
            // namespace "urn:x-cast:foo" gives
            // "com.google.android.gms.cast.CATEGORY_CAST/ABC123/urn:x-cast:foo//ALLOW_IPV6".
            val builder = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
            val appId = handler.target as String?
            if (appId != null) {
                // The id is uppercased with Locale.ROOT, so the hex check does not depend on the
                // device language. It must then be one or more hex digits: "abc123" passes as
                // "ABC123", while "abg1" or an empty id throws.
                val upper = appId.uppercase(Locale.ROOT)
                if (!upper.matches(Regex("[A-F0-9]+"))) {
                    throw IllegalArgumentException("Invalid application ID: ".plus(appId))
                }
                builder.append("/")
                builder.append(upper)
            }
            // A null namespace collection leaves the namespace segment empty, but an empty
            // collection throws instead.
            val namespaces = handler.owner as Collection<String>?
            var appIdSet = 0
            if (namespaces != null) {
                if (namespaces.isEmpty()) {
                    throw IllegalArgumentException("Must specify at least one namespace")
                }
                // appIdSet records whether an id segment was written. When there is no id, the "/"
                // on the next line writes the empty id segment before the namespace separator.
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
                    // A namespace that fails the pattern is rewritten one character at a time.
                    // Letters, digits and _ - . : are kept, and every other character becomes %
                    // followed by four lowercase hex digits of its code. A space (code 32), for
                    // example, becomes "%0020".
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
            // These two steps only run when there are no namespaces. With neither an id nor
            // namespaces the result is "CATEGORY_CAST////ALLOW_IPV6", and with only the id "ABC"
            // it is "CATEGORY_CAST/ABC///ALLOW_IPV6". In both cases the empty segments keep the
            // same positions.
            if (1 != appIdSet && namespaces == null) {
                builder.append("/")
            }
            if (namespaces == null) {
                builder.append("/")
            }
            return builder.append("//ALLOW_IPV6").toString()
        }
    }


    // ---- An IAP web view launch (no caller in the tree)
    override fun launchWebview(action: PurchaseAction) {
        // Owner is a MultiCallback whose host is the video player activity, and target is the page
        // URL. A null target is passed on as a null "url" extra, and the progress indicator is
        // hidden before the web view is opened.
        val holder = this.owner as MultiCallback
        val activity = holder.host as VideoPlayerActivity
        activity.hideProgress()
        val intent = Intent(activity, IapWebviewController::class.java)
        intent.putExtra("url",(this.target as String?))
        // ApiRequest code 23 must match the code the video player activity checks in its result
        // handling.
        activity.startActivityForResult(intent, 23)
    }


    // ---- Rewards scroll listener (RewardsActivity uses CommentPanel kind 12)
    override fun onScrollChanged(v: NestedScrollView?, scrollY: Int) {
        // Target is the LinearLayout whose visibility is toggled, and owner is the rewards screen.
        val l = target as LinearLayout
        val activity = this.owner as RewardsActivity
        // The divisor comes from the horizontal physical dpi over DENSITY_DEFAULT (160), not from
        // displayMetrics.density. With an xdpi of 320 it is 2, so a scroll of 300 px counts as
        // 150.
        val density: Float = activity.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
        val offset = 131f
        val scrollDp: Float = scrollY / density

        // The rounded value must be strictly greater than 131 to show the layout. At a divisor of
        // 2, a scroll of 262 px rounds to 131 and the layout stays GONE, while 264 px gives 132
        // and shows it.
        if (Math.round(scrollDp) > offset) {
            l.visibility = View.VISIBLE
        } else {
            l.visibility = View.GONE
        }
        val contentHeight = v!!.measuredHeight
        val viewHeight = v.getChildAt(0).measuredHeight

    }


    // ---- Appointment types load, kind 20 (AppointmentsRepository not in the tree)
            20 -> {
                // Target is the repository, which supplies the module id for analytics, and owner
                // is the suspended caller's continuation.
                val repo = target as AppointmentsRepository
                val continuation = owner as CancellableContinuation<Any?>
                // Success is logged even if the caller has gone. The continuation is resumed only
                // while it is still active. Any response that is not AppointmentTypesResponse
                // resumes the caller with a failure.
                if (response is AppointmentTypesResponse) {
                    AppointmentAnalytics.logAppointmentServiceListSuccess(request!!, repo.moduleId, AppointmentsRepository.TAG)
                    if (continuation.isActive)
                        continuation.resumeWith(Result.success(response))
                } else {
                    if (continuation.isActive)
                        androidx.compose.runtime.AppHelpers.resumeWithFailure("Invalid appointment types response", continuation)
                }
            }

    // ---- Session detail load, kind 23 (SessionDetailResponse, another SessionModel version)
            23 -> {
                // A null response, or one without a session, resumes the caller with a failure,
                // and nothing is mapped.
                val t = response as SessionDetailResponse?
                val cont = target as CancellableContinuation<Any?>
                if (!cont.isActive) return
                val w = t?.session
                if (w == null) {
                    androidx.compose.runtime.AppHelpers.resumeWithFailure("Empty session detail response", cont)
                    return
                }
                // The app context must already exist, because the date and duration formatters
                // need it and the !! throws otherwise.
                val ctx = App.instance!!
                val badge = mapV2SessionBadges(w)
                // Missing values get defaults so the model is always built. Absent text becomes
                // "", a missing duration becomes 0 minutes, and a missing start time becomes the
                // current time. Both times are formatted in the site's time zone.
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
                            // A malformed image URL makes the URL constructor throw. Catching it
                            // leaves the session without an image instead of failing the load.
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

    // ---- Video finished (VideoControlListener is a marker interface; no caller)
    override fun onVideoFinished() {
        // This role uses the same owner and host casts as the web view launch. The progress
        // indicator is hidden before the player is closed.
        val holder = this.owner as MultiCallback
        val activity = holder.host as VideoPlayerActivity
        activity.hideProgress()
        activity.closePlayer()
    }


    // ---- Appointment types failure, kind 20
            20 -> {
                val repo = target as AppointmentsRepository
                val continuation = owner as CancellableContinuation<Any?>
                // The failure is logged before the active check, so it is recorded even for a
                // cancelled caller. The error must not be null here.
                AppointmentAnalytics.logAppointmentServiceListFailure(request!!, repo.moduleId, error!!, AppointmentsRepository.TAG)
                if (!continuation.isActive) return
                // The failure message falls back from the error's message to its description, and
                // then to "Unknown error".
                androidx.compose.runtime.AppHelpers.resumeWithFailure(RuntimeException(error.message() ?: error.description() ?: "Unknown error"), continuation)
            }

    // ---- Session detail failure, kind 23
            23 -> {
                // Unlike kind 20, this path accepts a null error and logs nothing. The message
                // falls back from the error's message to its description, and then to a fixed
                // text.
                val cont = target as CancellableContinuation<Any?>
                if (!cont.isActive) return
                cont.resumeWith(Result.failure(
                    RuntimeException(error?.message() ?: error?.description() ?: "Failed to load session detail")
                ))
            }

    // ---- Cast remote launch call (Cast SDK internals merged in)
    override fun accept(client: Any?, taskSource: Any?) {
        val castClient = target as da.b0_2
        val appId = owner as String?
        val clientImpl: pa.g_2 = client as ja.x_2
        val task = taskSource as ob.h_2
        pa.y_2.i("Not connected to device", castClient.j())
        val launchOptions = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service: ab.a_2 = clientImpl.s() as ja.g_2
        val request = com.google.android.gms.common.api.g_2(launchOptions)
        val parcel = service.p0()
        // The application id is written before the request built from the launch options, and the
        // filled parcel is then passed to service.s0 with 5.
        parcel.writeString(appId)
        com.google.android.gms.internal.cast.d0_2.c(parcel, request)
        service.s0(parcel, 5)
        // Under the lock on castClient.r, castClient.o keeps a single task. If the slot is empty,
        // the call stores its task and returns. If a task is already stored, the new task is
        // instead handed a Status with code 2001.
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
