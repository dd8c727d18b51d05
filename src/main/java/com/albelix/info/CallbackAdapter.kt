/*
 * Routes callbacks from many listener interfaces to one owner object, picked by an integer kind.
 * One object pairs a target with a kind, and each callback method branches on that kind and casts
 * the target to the owner type that kind expects. A mismatched pair throws ClassCastException when
 * the callback fires. Both fields are set once in a constructor and only read afterwards. Many
 * branches post a runnable built from this adapter and a numeric task code to the UI thread rather
 * than touching views on the calling thread.
 */
package com.albelix.info

import app.accounts.AccountCallbacksTwo
import app.accounts.CallbackTask
import app.accounts.ModuleSelectionCallback

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.viewModelScope


import app.api.ApiException
import app.api.ApiRequest
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.animation.AwsCredentialsProvider
import app.membership.BarcodeType

import app.actions.MultiWebViewClient
import app.locationfinder.ClubsFailedTask
import app.locationfinder.ClubsFetchedTask
import app.locationfinder.LocationFragment
import app.sso.WebViewEventHandler

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.lambethcouncil.R
import com.albelix.legend.modal.StrikeInfo
import com.albelix.mfClass.MFActionRunnable
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.MFRecordAttendancePopupFragment
import com.albelix.mfClass.MFScheduleBaseActivity
import com.albelix.mfClass.MFAnimationHolder
import com.albelix.mfClass.ScheduleListFragment
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.news.NewsListViewActivity
import com.albelix.rewards.RedeemDialog
import com.albelix.rewards.RedeemState
import com.albelix.rewards.SlideButton
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardDetailActivity
import com.albelix.utils.ActivityUtils
import com.albelix.utils.DispatchRunnable
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.PermissionResponse
import com.albelix.utils.ResultListener
import com.albelix.utils.WebActionListener
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.userProfile.view.UserProfileFragment
import com.albelix.v2.userProfile.viewmodel.UserProfileViewModel
import com.albelix.videoPlayer.UiDispatchTask

import app.session.AppSession

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener


import io.reactivex.functions.Consumer

import kotlinx.coroutines.launch


import lh.ScheduleItemResponse
import app.schedule.ScheduleResponse

import app.api.RequestListener

import org.json.JSONException
import org.json.JSONObject



import mf.UserStore


/**
 * A single instance serves one kind, so only the interface methods whose switch names that kind
 * reach the intended owner; any other kind that is not listed falls into a method's else branch
 * and is cast to that branch's type.
 */
class CallbackAdapter : OnRefreshListener, ApiCallback, FlashMessageListener, SlideButton.SlideButtonListener, WebActionListener, RequestListener, ResultListener, Consumer<Any?> {

    // Selects which owner the callbacks are forwarded to.
    @JvmField
    val kind: Int
    /**
     * The owner the callbacks act on, cast differently per kind; after the JSON constructor it
     * holds a StrikeInfo or null.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // Nothing here checks that the target's type suits the kind; the first callback's cast is
        // where a mismatch shows up.
        this.kind = kind
        this.target = target
    }

    // Builds the adapter from a member profile payload; only the strikes block is retained.
    constructor(json: JSONObject) {
        // Kind is fixed to 1 for this constructor.
        kind = 1
        val barcodeType = BarcodeType.BARCODE128
        // Each lookup sits in its own try because getString throws JSONException on a missing or
        // null key, and one absent field must not stop the later strikes parse.
        try {
            json.getString("salutation")
        } catch (e: JSONException) {
        }
        try {
            json.getString("fName")
        } catch (e: JSONException) {
        }
        try {
            json.getString("lName")
        } catch (e: JSONException) {
        }
        try {
            json.getString("email")
        } catch (e: JSONException) {
        }
        try {
            json.getString("contactNumber")
        } catch (e: JSONException) {
        }
        try {
            json.getString("mobile")
        } catch (e: JSONException) {
        }
        // Stays null when "strikes" is absent or not an object, because getJSONObject throws and
        // the catch swallows it; target then ends up null.
        var strikes: StrikeInfo? = null
        try {
            val jsonObject = json.getJSONObject("strikes")
            if (jsonObject != null) {
                strikes = StrikeInfo(jsonObject)
            }
        } catch (e: JSONException) {
        }
        target = strikes
    }

    /**
     * Kind 10: the redeem dialog's slider reached its end. The dialog shows its waiting state and
     * the reward is redeemed for the signed-in member; the answer comes back to the dialog.
     */
    override fun handleSlide() {
        val dialog = this.target as RedeemDialog
        // The waiting state is set before the request starts, so the dialog already shows it when
        // the answer arrives.
        dialog.showState(RedeemState.Loading)
        RewardDetailActivity.redeemReward(dialog.activity)
    }

    override fun accept(value: Any?) {
        // Work is moved to the main thread because the Rx stream may emit elsewhere; the cast
        // means any non-String value throws before anything is posted.
        ThreadUtils.runOnUiThread(MFActionRunnable(1, this, value as String?))
    }

    /**
     * Runs as the flash message's action: each branch hides the message and reloads its owner.
     * Kinds 7, 21, 22 and 28 unwrap a holder object to reach the real owner, and any unlisted kind
     * expects a CallbackTask holding AccountCallbacksTwo.
     */
    override fun show(message: FlashMessage?) {
        val owner = this.target
        when (this.kind) {
            7 -> {
                val fragment = (owner as AwsCredentialsProvider).target as ScheduleListFragment
                fragment.flashMessage.hide(true)
                fragment.loadSchedules(true)
            }
            18 -> {
                val fragment = owner as UserProfileFragment
                fragment.flashMessage.hide(true)
                (fragment.getViewModel() as UserProfileViewModel).reloadProfile()
            }
            21 -> {
                val activity = ((owner as UiDispatchTask).target as WebViewEventHandler).webView
                // Kind 21 reopens the current URL without checking connectivity and leaves the
                // message shown.
                activity.openUrl(activity.webViewUrl)
            }
            22 -> {
                val callback = (owner as UiDispatchTask).target as WebViewEventHandler
                // Offline, kind 22 does nothing, so the message stays visible for another try.
                if (ActivityUtils.isOnline()) {
                    val activity = callback.webView
                    // Starts a request whose callback is a new WebViewEventHandler of kind 1 for
                    // the same web view, then hides the message.
                    api.ApiRequest(WebViewEventHandler(activity, 1), 9, 0.toByte()).execute()
                    callback.webView.flashMessage.hide(false)
                }
            }
            23 -> {
                val activity = owner as ActivityWebView
                // Kind 23 reloads the page directly only when online, otherwise the message stays
                // up.
                if (ActivityUtils.isOnline()) {
                    activity.openUrl(activity.webViewUrl)
                    activity.flashMessage.hide(false)
                }
            }
            28 -> {
                val callback = (owner as CallbackTask).first as ModuleSelectionCallback
                callback.fragment.flashMessage.hide(true)
                callback.fragment.loadData()
            }
            else -> {
                val callbacks = (owner as CallbackTask).first as AccountCallbacksTwo
                callbacks.owner.flashMessage.hide(true)
                callbacks.owner.loadData()
            }
        }
    }

    /**
     * Licence-grant result: each branch clears its loader first, then passes the URL to its action
     * processor. Kind 13 runs that in viewModelScope, so it is cancelled with the view model;
     * other kinds call it at once, so a loader the processor turns back on is not overwritten.
     */
    override fun updateToken(url: String) {
        when (this.kind) {
            13 -> {
                val viewModel = this.target as AppointmentSlotViewModel
                AppointmentSlotViewModel.showLoaderOf(viewModel).value = false
                viewModel.viewModelScope.launch { viewModel.onLicenseGrantAction(url) }
            }
            14 -> {
                val viewModel = this.target as CartViewModel
                CartViewModel.showLoaderOf(viewModel).value = false
                CartViewModel.actionProcessorOf(viewModel).onLicenseGrantAction(url)
            }
            16 -> {
                val viewModel = this.target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
            else -> {
                val viewModel = this.target as SessionsViewModel2
                SessionsViewModel2.showLoaderOf(viewModel).value = false
                SessionsViewModel2.actionProcessorOf(viewModel).onLicenseGrantAction(url)
            }
        }
    }

    /**
     * Only kind 13 acts here, clearing its loader; kinds 14, 16 and every other kind leave their
     * state as it is.
     */
    override fun openWebUrl(url: String) {
        when (this.kind) {
            13 -> {
                AppointmentSlotViewModel.showLoaderOf(this.target as AppointmentSlotViewModel).value = false
            }
            14 -> {

            }
            16 -> {

            }

            else -> {

            }
        }
    }

    /**
     * Clears the loader and abandons the pending action; the cart kind clears its processor where
     * the others cancel theirs.
     */
    override fun openPaywall() {
        when (this.kind) {
            13 -> {
                val viewModel = this.target as AppointmentSlotViewModel
                AppointmentSlotViewModel.showLoaderOf(viewModel).value = false
                viewModel.cancelAction()
            }

            14 -> {
                val viewModel = this.target as CartViewModel
                CartViewModel.showLoaderOf(viewModel).value = false
                // clearProcessing and cancelProcessing are different processor calls, so a change
                // here must keep the cart on its own one.
                CartViewModel.actionProcessorOf(viewModel).clearProcessing()
            }
            16 -> {
                val viewModel = this.target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.cancelProcessing()
            }

            else -> {
                val viewModel = this.target as SessionsViewModel2
                SessionsViewModel2.showLoaderOf(viewModel).value = false
                SessionsViewModel2.actionProcessorOf(viewModel).cancelProcessing()
            }
        }
    }

    /**
     * Passes the flag straight to the loader of the view model chosen by kind, for example kind 16
     * writes BCSessionDetailViewModel._showLoader.
     */
    override fun setLoading(flag: Boolean) {
        when (this.kind) {
            13 -> {
                AppointmentSlotViewModel.showLoaderOf(this.target as AppointmentSlotViewModel).value = flag
            }
            14 -> {
                CartViewModel.showLoaderOf(this.target as CartViewModel).value = flag
            }
            16 -> {
                (this.target as BCSessionDetailViewModel)._showLoader.value = flag
            }
            else -> {
                SessionsViewModel2.showLoaderOf(this.target as SessionsViewModel2).value = flag
            }
        }

    }

    /**
     * Kinds 14, 16 and any unlisted kind publish the title and message as one Pair for their
     * screen to show; kind 13 only clears its loader and shows nothing.
     */
    override fun openExternalUrl(
        title: String,
        msg: String
    ) {
        when (this.kind) {
            13 -> {
                AppointmentSlotViewModel.showLoaderOf(this.target as AppointmentSlotViewModel).value = false
            }

            14 -> {
                val viewModel = this.target as CartViewModel
                CartViewModel.showLoaderOf(viewModel).value = false
                CartViewModel.licenseUserMessageOf(viewModel).value = Pair(title, msg)
            }
            16 -> {
                val viewModel = this.target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel._licenseUserMessage.value = Pair(title, msg)
            }
            else -> {
                val viewModel = this.target as SessionsViewModel2
                SessionsViewModel2.showLoaderOf(viewModel).value = false
                SessionsViewModel2.licenseUserMessageOf(viewModel).value = Pair(title, msg)
            }
        }
    }

    /**
     * The PermissionResponse argument is not read; every kind clears its loader and then moves the
     * pending action on. Kind 13 resumes inside viewModelScope, the others complete the current
     * action synchronously.
     */
    override fun handleAction(actionTrigger: PermissionResponse?) {
        when (this.kind) {
            13 -> {
                val viewModel = this.target as AppointmentSlotViewModel
                AppointmentSlotViewModel.showLoaderOf(viewModel).value = false
                viewModel.viewModelScope.launch { viewModel.resumeAction() }
            }
            14 -> {
                val viewModel = this.target as CartViewModel
                CartViewModel.showLoaderOf(viewModel).value = false
                CartViewModel.actionProcessorOf(viewModel).completeCurrentAction()

            }
            16 -> {
                val viewModel = this.target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.completeCurrentAction()
            }
            else -> {
                val viewModel = this.target as SessionsViewModel2
                SessionsViewModel2.showLoaderOf(viewModel).value = false
                SessionsViewModel2.actionProcessorOf(viewModel).completeCurrentAction()
            }
        }
    }

    /**
     * Kinds 3 and 4 post an MFAnimationHolder with success code 5 or 9, and kind 11 posts an
     * MFActionRunnable with code 9. Any other kind refreshes the session through the target as a
     * ResultListener.
     */
    override fun onSuccess(result: MfaApiRequest, context: Any?) {
        when (this.kind) {
            3 -> {
                val response = context
                (target as MFScheduleBaseActivity).runOnUiThread(MFAnimationHolder(this, response, result, 5, false))
            }
            4 -> {
                // Kind 4 requires the context to be a ScheduleItemResponse or null. If the
                // fragment is detached, its activity is null and the result is dropped.
                val response = context as ScheduleItemResponse?
                val fragment = target as MFRecordAttendancePopupFragment
                fragment.activity?.runOnUiThread(MFAnimationHolder(this, response, result, 9, false))
            }
            11 -> (target as RewardDetailActivity).runOnUiThread(MFActionRunnable(9, this, context))
            else -> {
                // When no user is stored for the current account the member id keeps its earlier
                // value, but the session refresh still runs.
                val myfitUser = UserStore.getMFUserForCurrentAccount()
                if (myfitUser != null)
                    AppSession.setMemberId(myfitUser.getMemberId())

                ActivityUtils.refreshUserSession(target as ResultListener)
            }
        }
    }

    /**
     * Same routing as onSuccess above, using failure task codes 6 and 10 in place of 5 and 9.
     */
    override fun onError(i: MfaApiRequest, error: ApiException) {
        // The else branch refreshes the session without touching the member id, unlike the
        // matching success path.
        when (this.kind) {
            3 -> (target as MFScheduleBaseActivity).runOnUiThread(MFAnimationHolder(this, error, i, 6, false))
            4 -> {
                val fragment = target as MFRecordAttendancePopupFragment
                fragment.activity?.runOnUiThread(MFAnimationHolder(this, i, error, 10))
            }
            11 -> (target as RewardDetailActivity).runOnUiThread(MFActionRunnable(10, this, error))
            else -> ActivityUtils.refreshUserSession(target as ResultListener)
        }
    }

    /**
     * Target must be a LocationFragment (kind 20, the clubs request); a detached fragment drops
     * the error because its activity is null.
     */
    override fun onError(request: ApiRequest, error: ApiException) {
        val fragment = target as LocationFragment
        fragment.activity?.runOnUiThread(
            ClubsFailedTask(
                this,
                error,
                request
            )
        )
    }

    /**
     * Mirrors the error path: the data is posted in a ClubsFetchedTask and lost if the fragment
     * has no activity.
     */
    override fun onSuccess(request: ApiRequest, data: Any?) {
        val fragment = target as LocationFragment
        fragment.activity?.runOnUiThread(
            ClubsFetchedTask(
                this,
                data,
                request
            )
        )
    }

    /**
     * Both arguments are ignored; the target must be a MultiWebViewClient wrapping an
     * ActivityWebView, which runs task code 8 on its UI thread.
     */
    override fun onResult(result: Boolean?, item: ApiException?) {
        ((this.target as MultiWebViewClient).target as ActivityWebView).runOnUiThread(
            DispatchRunnable(
                this,
                8
            )
        )
    }

    /**
     * Pull-to-refresh: kind 0 reloads the info list, 5 the cart and 8 the news. Because the third
     * test is rVar != 8, every other kind, for example 12, is treated as IncentivesActivity.
     */
    override fun onRefresh() {
        val rVar: Int = this.kind
        if (rVar == 0) {
            InfoListViewActivity.loadInfoList(
                target as InfoListViewActivity,
                true
            )

        } else if (rVar == 5) {
            val activity = target as MFCartListActivity
            // The spinner is shown and the cart image and empty-cart container are hidden before
            // fetching, so an old empty state is not visible during the reload. A missing
            // cart_image view throws at the cast, while a missing container is skipped.
            activity.refreshLayout.setRefreshing(true)
            val cart_image: ImageView = activity.findViewById<View>(R.id.cart_image) as ImageView
            val empty_cart_container: View? =
                activity.findViewById<View>(R.id.empty_cart_container)
            cart_image.setVisibility(View.GONE)
            empty_cart_container?.setVisibility(View.GONE)
            activity.fetchCart(false)

        } else if (rVar != 8) {
            val incentivesActivity = target as IncentivesActivity
            IncentivesActivity.fetchIncentives(incentivesActivity)

        } else {
            NewsListViewActivity.loadNews(
                target as NewsListViewActivity,
                true
            )
        }
    }
}
