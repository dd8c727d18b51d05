/*
 * Runs one of many small UI, login, membership-card and session steps, picking the branch by the
 * integer kind and casting target to the type that branch expects. Most branches walk a chain of
 * holder fields to reach an activity or fragment, then hide progress, clear stored provider users,
 * reload pages or restart the app with intents. The membership branches chain runnables: kind 22
 * renders the card and posts kind 21, which posts kind 20 after lastTimestamp seconds, and kind 24
 * posts kind 23 the same way. Each new runnable wraps the previous one, so the later kinds unwrap
 * target again to reach the ApiResultTask. Any kind without its own branch fails a
 * TaskCompletionSource with a timeout IOException.
 */
package com.albelix.utils

import app.accounts.AccountCallbacks
import app.accounts.LoginCallback
import app.actions.ClickDispatcher
import app.actions.MultiWebViewClient
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ViewBindingHolder
import app.membership.BarcodeType
import com.google.zxing.BarcodeFormat
import com.albelix.home.MainActivity
import com.albelix.info.CallbackAdapter
import com.albelix.lambethcouncil.R
import com.albelix.membership.MFMembershipActivity
import com.albelix.mfClass.MFAnimationHolder
import com.albelix.module.MembershipCardModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.splash.SplashActivity
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.videoPlayer.StreamLoadCallback
import com.albelix.views.DialogButtonListener
import com.albelix.views.ViewHolderHost
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.Date
import java.util.Locale
import app.listeners.BitmapImageTarget
import app.login.TaggedDispatcher
import membership.PartnerProfileRequest
import imaging.ImageOptions
import users.ExternalUser
import app.auth2.MfaApiRequest
import app.result.ApiResultTask
import api.ApiRequest
import app.session.AppSession
import app.sso.ActivityHolder
import app.sso.JsBridge
import app.sso.SsoWebViewLoginCallback
import sync.SyncUserAction
import com.bumptech.glide.Glide
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.google.android.gms.tasks.TaskCompletionSource
import mf.UserStore
import account.DeleteAccountAction

/**
 * Runnable whose work is selected by [kind]; [target] is the object the work acts on.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {

    /**
     * Every branch casts target without checking, so pairing a kind with the wrong target type
     * throws ClassCastException when the runnable runs rather than when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val callbackHandler = target as ActivityCallbackHandler
                // Kind 0 starts MainActivity with NEW_TASK and CLEAR_TASK together, which clears
                // the existing task so MainActivity becomes its only activity and Back does not
                // return to the handler's activity.
                val intent = Intent(callbackHandler.activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                callbackHandler.activity.startActivity(intent)
            }

            1 -> {
                val clickDispatcher = target as ClickDispatcher
                val flashMessage = clickDispatcher.target as FlashMessage
                // The retry button's click hands the flash message to its listener's show().
                flashMessage.retryButton.performClick()
            }

            2 -> {
                // Kind 2 disposes the flow's subscriptions and clears loading first, so both
                // happen even when there is no response to open or opening it fails.
                val authRequestManager = target as LoginFlowController
                (authRequestManager.tracker as CompositeDisposable).dispose()
                (authRequestManager.callback as WebActionListener).setLoading(false)

                val errorObj = authRequestManager.minBounds as PermissionResponse?
                if (errorObj != null && errorObj.title != null) {
                    // An IllegalArgumentException from openExternalUrl is swallowed, and the title
                    // is passed as the first argument with the body as the second.
                    try {
                        (authRequestManager.callback as WebActionListener)
                            .openExternalUrl(errorObj.title, errorObj.body)
                    } catch (e: IllegalArgumentException) {
                        // ignored
                    }
                }
            }

            3 -> {
                val callbackHandler = target as MfCallbackHandler
                // The stored user for this handler id is removed before the licence request is
                // sent.
                UserStore.removeUserByProvider(callbackHandler.handlerId)
                callbackHandler.owner.sendLicenceRequest()
            }

            4 -> {
                val loadCallback = target as StreamLoadCallback
                val activity = loadCallback.activity
                // Kind 4 stamps the activity's startDate with the current time, then hides its
                // progress indicator.
                activity.startDate = Date()
                activity.hideProgress()
            }

            5 -> {
                val clickDispatcher = target as ClickDispatcher
                // Kind 5 reaches the dialog's listener through the click dispatcher's target and
                // the host's listener field.
                val host = clickDispatcher.target as ViewHolderHost
                (host.listener as DialogButtonListener).onButtonClick()
            }

            6 -> {
                val webView = target as ActivityWebView
                webView.finish()
            }

            7 -> {
                // Kind 7 removes the stored user for the external user's provider, then goes from
                // the animation holder's owner to the delete action's activity and reloads that
                // web view's current URL through checkLicenceAndLoad.
                val holder = target as ViewBindingHolder
                val external = holder.source as ExternalUser
                UserStore.removeUserByProvider(external.getProviderId())

                val animationHolder = holder.target as MFAnimationHolder
                val deleteAction = animationHolder.owner as DeleteAccountAction
                val webView = deleteAction.activity as ActivityWebView
                ActivityWebView.checkLicenceAndLoad(webView, webView.webViewUrl)
            }

            8 -> {
                val adapter = target as CallbackAdapter
                // Kind 8 unwraps adapter, then client, to reach the web view.
                val multiClient = adapter.target as MultiWebViewClient
                val webView = multiClient.target as ActivityWebView
                webView.notifyLicenceCheck()
            }

            9 -> {
                val holder = target as ViewBindingHolder
                val client = holder.target as MultiWebViewClient
                val webView = client.target as ActivityWebView
                webView.hideProgress()

                // updateSession runs before restartRequired is read, so the check sees the state
                // left by this update; when it is set, SplashActivity starts in a cleared task.
                AppSession.getInstance().updateSession(client.target as ActivityWebView, holder.source as String)

                if (AppSession.getInstance().restartRequired) {
                    val intent = Intent(client.target as ActivityWebView, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    (client.target as ActivityWebView).startActivity(intent)
                }
            }

            10 -> {
                val jsBridge = target as JsBridge
                // Kind 10 hides both the loading overlay and the progress indicator of the
                // bridge's activity.
                jsBridge.activity.loadingOverlay.visibility = View.GONE
                jsBridge.activity.hideProgress()
            }

            11 -> {
                val webView = (target as SsoWebViewLoginCallback).webView
                // Kind 11 removes the stored user for the web module's provider, then reopens the
                // page the web view already holds.
                UserStore.removeUserByProvider(webView.getWebModule().getProviderIdAsString())
                webView.openUrl(webView.webViewUrl)
            }

            13 -> {
                val callback = target as LoginCallback
                val fragment = callback.fragment
                // Kind 13 resets the module and sets the token to an empty string, not null,
                // before restarting external-provider login; kind 14 does the same with authToken.
                fragment.module = null
                fragment.providerToken = ""
                fragment.loginWithExternalProvider()
            }

            14 -> {
                val callback = target as AccountCallbacks
                val fragment = callback.owner
                fragment.module = null
                fragment.authToken = ""
                fragment.loginToExternalProvider()
            }

            15 -> {
                val dispatcher = target as TaggedDispatcher
                // Kind 15 handles a failed trainer login config: it hides progress, marks settings
                // as requested, rebuilds the config with false, and records and flushes an
                // analytics event.
                val activity = dispatcher.target as TrainerLoginActivity

                activity.hideProgress()
                activity.settingsRequested = true
                activity.buildLoginConfig(false)

                val tracker = activity.getEventRecorder()
                // putHeadParam takes the value first and the key name second.
                tracker.putHeadParam(AnalyticsEventType.MF_STAFF_LOGIN_CONFIG_FAILED.getValue(), "eventType")
                tracker.recordEvent()
                tracker.flushEvents()
            }

            16 -> {
                val refresher = target as Refreshable
                refresher.refresh()
            }

            20 -> {
                // Target here is the kind-21 runnable, whose target is the kind-22 runnable, whose
                // target is the ApiResultTask, hence the two DispatchRunnable unwraps.
                MFMembershipActivity.submitMembershipRequest(
                    ((((target as DispatchRunnable).target as DispatchRunnable).target as ApiResultTask)
                        .listener as ActivityHolder)
                        .activity as MFMembershipActivity
                )
            }

            21 -> {
                val apiHolder = ((target as DispatchRunnable).target as ApiResultTask)
                    .listener as ActivityHolder
                val activity = apiHolder.activity as MFMembershipActivity
                // Kind 21 reposts this runnable as kind 20; lastTimestamp is in seconds, so 30
                // gives a 30000 ms delay on the activity's handler.
                activity.callbackHandler.postDelayed(
                    DispatchRunnable(this, 20),
                    activity.lastTimestamp * 1000L
                )
            }

            22 -> {
                val apiTask = target as ApiResultTask
                val activityHolder = apiTask.listener as ActivityHolder

                // The same request object is cast to MfaApiRequest and then to
                // PartnerProfileRequest, so apiTask.data must be both types.
                val requestObject = apiTask.data as MfaApiRequest
                val response = (requestObject as PartnerProfileRequest).updateApiFrequency
                // A non-zero updateApiFrequency replaces lastTimestamp; zero keeps the previous
                // interval, which may already be set.
                if (response != 0L) {
                    val activity = activityHolder.activity as MFMembershipActivity
                    activity.lastTimestamp = response
                }

                val activity = activityHolder.activity as MFMembershipActivity
                val profileFlowDetail = (apiTask.request as PartnerProfileRequest).profile

                // These three UI steps run whether or not a profile came back.
                activity.hideProgress()
                activity.flashMessage.hide(true)
                activity.legendMembershipFrame.bringToFront()

                // With no profile, only the common tail below runs, so the card views keep their
                // previous contents.
                if (profileFlowDetail != null) {
                    val memberModule = activity.getModule() as MembershipCardModule
                    val rawBannerImage = memberModule.getBannerImage()
                    // A non-empty banner from the module overrides the profile's own banner; null
                    // or empty keeps the profile value.
                    if (rawBannerImage != null && rawBannerImage.length > 0) {
                        profileFlowDetail.bannerImage = rawBannerImage
                    }

                    val memberModule2 = activity.getModule() as MembershipCardModule
                    val rawBarcodeType = memberModule2.getCodeDisplayType()
                    if (rawBarcodeType != null && rawBarcodeType.length > 0) {
                        try {
                            // valueOf needs the exact constant name: "QRCODE" selects QRCODE,
                            // while "qrcode" throws and falls back to BARCODE39; null or empty
                            // keeps the profile's own type.
                            profileFlowDetail.barcodeType = BarcodeType.valueOf(rawBarcodeType)
                        } catch (e: Exception) {
                            profileFlowDetail.barcodeType = BarcodeType.BARCODE39
                        }
                    }

                    // The !! casts throw NullPointerException if the activity's layout lacks any
                    // of these ids.
                    val legendMembershipBanner = activity.findViewById<ImageView>(R.id.legend_membership_banner)!!
                    val legendBarcode = activity.findViewById<ImageView>(R.id.legend_barcode)!!
                    val userImage = activity.findViewById<ImageView>(R.id.user_image)!!

                    val legendBarcodeNumber = activity.findViewById<TextView>(R.id.legend_barcode_number)!!
                    val legendMembershipUsername = activity.findViewById<TextView>(R.id.legend_membership_username)!!
                    val legendMembershipNumber = activity.findViewById<TextView>(R.id.legend_membership_number)!!
                    val legendMembershipType = activity.findViewById<TextView>(R.id.legend_membership_type)!!
                    val legendMembershipStatus = activity.findViewById<TextView>(R.id.legend_membership_status)!!

                    if (profileFlowDetail.getFullName().isEmpty()) {
                        legendMembershipUsername.visibility = View.GONE
                    } else {
                        legendMembershipUsername.visibility = View.VISIBLE
                        legendMembershipUsername.text = profileFlowDetail.getFullName()
                    }

                    // The text is empty only when memberId is null; memberId 123 gives "No: 123".
                    // The VISIBLE branch rebuilds the same string.
                    val memberIdText = if (profileFlowDetail.memberId != null) "No: ${profileFlowDetail.memberId}" else ""
                    if (memberIdText.isEmpty()) {
                        legendMembershipNumber.visibility = View.GONE
                    } else {
                        legendMembershipNumber.visibility = View.VISIBLE
                        legendMembershipNumber.text = if (profileFlowDetail.memberId != null) "No: ${profileFlowDetail.memberId}" else ""
                    }

                    val barcodeTypeStr = profileFlowDetail.barcodeType
                    // QR codes show no number under the image; every other type shows cardId, or
                    // empty text when it is null.
                    if (barcodeTypeStr == BarcodeType.QRCODE) {
                        legendBarcodeNumber.text = ""
                    } else {
                        legendBarcodeNumber.text = profileFlowDetail.cardId ?: ""
                    }

                    if (profileFlowDetail.getStatusLabel().isEmpty()) {
                        legendMembershipStatus.visibility = View.GONE
                    } else {
                        legendMembershipStatus.visibility = View.VISIBLE
                        legendMembershipStatus.text = profileFlowDetail.getStatusLabel()
                    }

                    // The type row's visibility follows cardName, so the row is hidden whenever
                    // the card name is empty.
                    if (profileFlowDetail.cardName.isNullOrEmpty()) {
                        legendMembershipType.visibility = View.GONE
                    } else {
                        legendMembershipType.visibility = View.VISIBLE
                        legendMembershipType.text = profileFlowDetail.cardName ?: ""
                    }

                    // QR codes get a square 200-by-200 sp area; linear codes span the system
                    // display width minus 50 sp and are 50 sp tall.
                    val barcodeWidth: Int
                    if (profileFlowDetail.barcodeType == BarcodeType.QRCODE) {
                        barcodeWidth = activity.spToPx(200f, activity)
                    } else {
                        barcodeWidth = Resources.getSystem().getDisplayMetrics().widthPixels - activity.spToPx(50f, activity)
                    }
                    val barcodeHeight = if (profileFlowDetail.barcodeType == BarcodeType.QRCODE) {
                        activity.spToPx(200f, activity)
                    } else {
                        activity.spToPx(50f, activity)
                    }

                    val screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels
                    // Equal left and right margins centre the barcode; on a 1080 px screen where
                    // spToPx(50f) gives 150, width is 930 and each margin is (1080 - 930) / 2 =
                    // 75.
                    val tempPadding = (screenWidth - barcodeWidth) / 2
                    val topPadding = activity.spToPx(10f, activity)

                    val parameters = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The bottom margin is 0 and the top margin is 10 sp.
                    parameters.setMargins(tempPadding, topPadding, tempPadding, 0)
                    legendBarcode.layoutParams = parameters

                    // The branch picks the format by enum ordinal, so reordering BarcodeType
                    // changes which format is drawn. CODE_39 text is upper-cased with
                    // locale-independent rules.
                    val barcodeFormat = when (profileFlowDetail.barcodeType.ordinal) {
                        // Ordinal 0 encodes CODE_128, ordinal 1 encodes QR_CODE, and every other
                        // ordinal encodes CODE_39; a null cardId encodes an empty string.
                        0 -> { BarcodeFormat.CODE_128 to (profileFlowDetail.cardId ?: "") }
                        1 -> { BarcodeFormat.QR_CODE to (profileFlowDetail.cardId ?: "") }
                        2 -> { BarcodeFormat.CODE_39 to (profileFlowDetail.cardId ?: "").uppercase(Locale.ROOT) }
                        else -> { BarcodeFormat.CODE_39 to (profileFlowDetail.cardId ?: "").uppercase(Locale.ROOT) }
                    }

                    var bitmap: Bitmap? = null
                    // Any encoding exception is swallowed, so bitmap stays null and legendBarcode
                    // keeps the image it already had.
                    try {
                        bitmap = BarcodeEncoder().encodeBitmap(barcodeFormat.second, barcodeFormat.first, barcodeWidth, barcodeHeight)
                    } catch (e: Exception) {
                        e.toString()
                    }

                    if (bitmap != null) {
                        legendBarcode.setImageBitmap(bitmap)
                    }

                    // Glide rejects loads tied to a destroyed activity, so the banner loads only
                    // while the activity is alive; a null bannerImage loads an empty string
                    // instead of the bare base URL.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        val bannerRequest = Glide.with(activity)
                            .asBitmap()
                            .load(if (profileFlowDetail.bannerImage != null)
                                Preferences.getImageBaseUrl(App.instance) + profileFlowDetail.bannerImage
                            else
                                "")
                        bannerRequest.into(BitmapImageTarget(legendMembershipBanner, 3))
                    }

                    val userImgStr = profileFlowDetail.userImage
                    if (userImgStr != null && userImgStr.length > 0) {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // The user image loads with the application context, so the request is
                            // not bound to the activity's lifecycle; visibility becomes VISIBLE
                            // only inside the alive check.
                            Glide.with(activity.getApplicationContext())
                                .load(userImgStr)
                                .apply(ImageOptions.forUserImage())
                                .into(userImage)
                            userImage.visibility = View.VISIBLE
                        }
                    } else {
                        // A null or empty userImage hides the view, whatever state the activity is
                        // in.
                        userImage.visibility = View.GONE
                    }
                }

                (activityHolder.activity as MFMembershipActivity).hideProgress()
                val readyActivity = activityHolder.activity as MFMembershipActivity
                // This tail runs for every response reaching kind 22: it clears inProgress and
                // records a member-card success event with the request's response parameters.
                readyActivity.inProgress = false
                val tracker = readyActivity.createEvent()
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_MEMBER_CARD_SUCCESS, tracker, "eventType", "sourceId", null)
                androidx.compose.runtime.AppHelpers.putResponseParams(tracker, requestObject, true)

                val readyActivity2 = activityHolder.activity as MFMembershipActivity
                // Another refresh is scheduled only when an interval is known; a zero
                // lastTimestamp ends the chain here.
                if (readyActivity2.lastTimestamp != 0L) {
                    // runOnUiThread runs the kind-21 step at once when already on the UI thread;
                    // it wraps this runnable so kind 20 can later unwrap back to the
                    // ApiResultTask.
                    readyActivity2.runOnUiThread(DispatchRunnable(this, 21))
                }
            }

            23 -> {
                // Target is the kind-24 runnable, which holds the ApiResultTask directly, so only
                // one unwrap is needed.
                val apiHolder = (target as DispatchRunnable).target as ApiResultTask
                MFMembershipActivity.submitMembershipRequest(
                    (apiHolder.listener as ActivityHolder).activity as MFMembershipActivity
                )
            }

            24 -> {
                val apiHolder = (target as ApiResultTask).listener as ActivityHolder
                val activity = apiHolder.activity as MFMembershipActivity
                // Kind 24 uses the same seconds-to-milliseconds delay as kind 21 and reposts
                // itself as kind 23.
                activity.callbackHandler.postDelayed(
                    DispatchRunnable(this, 23),
                    activity.lastTimestamp * 1000L
                )
            }

            27 -> {
                val loadAction = target as SyncUserAction
                val webView = loadAction.activity as ActivityWebView
                val user = loadAction.user as ExternalUser
                // Kind 27 sends an external user sync request built from the user's member id, the
                // provider id, the username and the module's source type.
                val requestBuilder = ApiRequest(null, 13, 0.toByte())
                requestBuilder.putStringParam("externalId", user.getMemberId())
                // putIntParam and putObjectParam take the value first and the key second, unlike
                // putStringParam.
                requestBuilder.putIntParam(webView.getWebModule().getIdentityProviderId(), "providerId")
                requestBuilder.putStringParam("username", user.getUserName())
                requestBuilder.putObjectParam(webView.getWebModule().getSrcType(), "sourceType")
                requestBuilder.execute()
                val appSession = AppSession.getInstance()
                val prefsEditor = appSession.getEditor()
                // The sync flag is set right after execute() returns; this branch does not check
                // the request's result.
                prefsEditor.putBoolean("SyncESUserIdStatus", true)
                prefsEditor.apply()
                return
            }

            else -> {
                // Any kind without its own branch lands here, including 12, 17 to 19, 25, 26 and
                // values above 27, so their target must be a TaskCompletionSource.
                val timeoutAbs = target as TaskCompletionSource<*>
                val e = IOException("TIMEOUT")
                // trySetException does nothing if the task has already completed, so a late
                // timeout cannot overwrite an earlier result.
                timeoutAbs.trySetException(e)
            }
        }
    }
}
