/*
 * A single listener object that implements several callback interfaces and picks its behaviour
 * from the integer kind fixed at construction. Each branch casts target to the screen, view model
 * or holder that kind expects, so a kind must be paired with the matching target type or the cast
 * throws. Flash-message retry clicks hide the message and restart the owning screen's load. The
 * licence-check style callbacks (handleAction, setLoading, updateToken, openExternalUrl,
 * openPaywall) drive loaders, deep links and alerts for schedule lists, appointment slots and the
 * video player, and API callbacks hand cart and conversation results to the UI thread.
 */
package com.albelix.info

import app.actions.DispatchRunnable
import app.actions.IapSubscriptionService
import app.session.AppSession
import app.listeners.FavouriteActionConsumer
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.BookingsListCallbacks
import com.albelix.mfClass.CallbackRouter
import com.albelix.mfClass.MFActionRunnable
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFAnimationHolder
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.ScheduleLoadCallback
import com.albelix.mfClass.ScheduleListFragment
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.news.NewsListViewActivity
import com.albelix.personalComm.ConversationListFragment
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardsActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.PermissionResponse
import com.albelix.utils.ResultListener
import com.albelix.utils.SourceInfo
import com.albelix.utils.WebActionListener
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.profile.ProfileActivity
import com.albelix.videoPlayer.LoadState
import com.albelix.videoPlayer.UiDispatchTask
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.views.CustomBottomNavigationBar
import com.albelix.views.TabSelectionListener
import app.sso.ActivityTracker
import app.sso.SsoWebViewTaskRunner
import app.sso.FileDownloadCallback
import app.result.ApiResultTask
import app.accounts.AccountLoadCallbacks
import app.accounts.CallbackTask
import app.accounts.LoginCallback
import app.cart.ui.ClickListener
import kotlinx.coroutines.launch
import app.api.ApiException
import requests.CartRequest
import app.conversations.model.UserConversationsResponse
import app.search.SearchCloseListener
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class MultiCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    FlashMessageListener, SearchCloseListener, ApiCallback, WebActionListener, OnRefreshListener,
    ResultListener, TabSelectionListener {

    /**
     * Retry handler for a flash message: each branch hides the message and restarts the load that
     * failed, reaching the screen through one or two holder objects first.
     */
    override fun show(message: FlashMessage?) {
        when (kind) {
            0 -> {
                // For kind 0 the activity sits two levels down: the DispatchRunnable's owner is a
                // ClickListener whose target is the activity.
                val thread = target as DispatchRunnable
                val holder = thread.owner as ClickListener
                (holder.target as InfoListViewActivity).flashMessage.hide(true)
                InfoListViewActivity.loadInfoList(holder.target as InfoListViewActivity, true)
                (holder.target as InfoListViewActivity).showProgress()
            }

            2 -> {
                val holder = target as MFAnimationHolder
                val callback = holder.owner as BookingsListCallbacks
                // The refresh indicator is switched on before loadBookings is called, so the
                // spinner is visible while the bookings load.
                callback.activity.swipeRefresh.isRefreshing = true
                callback.activity.loadBookings(false)
                callback.activity.flashMessage.hide(true)
            }

            4 -> {
                val holder = target as MFAnimationHolder
                val callback = holder.owner as ScheduleLoadCallback
                callback.screen.flashMessage.hide(true)
                callback.screen.loadSchedules(true)
                val fragment = callback.screen
                val view = fragment.view
                // A fragment's view is null outside its view lifecycle, so the loader is attached
                // only when a view exists; the schedule load itself is started either way.
                if (view != null) {
                    fragment.setLoading(view as ViewGroup)
                }
            }

            6 -> {
                val holder = target as MFActionRunnable
                val runnable = holder.target as CallbackRouter
                (runnable.target as NewsListViewActivity).flashMessage.hide(true)
                NewsListViewActivity.loadNews(runnable.target as NewsListViewActivity, true)
                (runnable.target as NewsListViewActivity).showProgress()
            }

            8 -> {
                val activity = target as MessageListActivity
                activity.flashMessage.hide(true)
                activity.conversationRepository.fetchConversations(activity)
            }

            9 -> {
                val holder = target as MFActionRunnable
                val runnable = holder.target as CallbackRouter
                (runnable.target as IncentivesActivity).flashMessage.hide(true)
                IncentivesActivity.fetchIncentives(runnable.target as IncentivesActivity)
                (runnable.target as IncentivesActivity).showProgress()
            }

            11 -> {
                val holder = target as MFActionRunnable
                val runnable = holder.target as CallbackRouter
                (runnable.target as RewardsActivity).flashMessageCopy.hide(true)
                (runnable.target as RewardsActivity).loadRewards()
                (runnable.target as RewardsActivity).showProgress()
            }

            21 -> {
                val holder = target as FileDownloadCallback
                val webView: ActivityWebView = holder.webView
                webView.flashMessage.hide(true)
                // Reloads whatever URL the web view currently stores in webViewUrl, rather than a
                // fixed address.
                webView.openUrl(webView.webViewUrl)
            }

            23 -> {
                val holder = target as MFAnimationHolder
                val callback = holder.owner as SsoWebViewTaskRunner
                callback.webView.flashMessage.hide(true)
                val webView: SSOActivityWebView = callback.webView
                webView.openUrl(webView.webViewUrl)
            }

            26 -> {
                val worker = target as UiDispatchTask
                val runnable = worker.target as LoginCallback
                runnable.fragment.flashMessage.hide(true)
                runnable.fragment.loadData()
            }

            27 -> {
                val holder = target as ApiResultTask
                val runnable = holder.listener as LoginCallback
                runnable.fragment.flashMessage.hide(true)
                runnable.fragment.loadData()
            }

            28 -> {
                val holder = target as ApiResultTask
                val thread = holder.listener as AccountLoadCallbacks
                thread.owner.flashMessage.hide(true)
                thread.owner.loadData()
            }

            else -> {
                // Every kind not listed above lands here, so an instance of any other kind that
                // receives a retry click must hold a CallbackTask whose first item is an
                // AccountLoadCallbacks.
                val task = target as CallbackTask
                val runnable = task.first as AccountLoadCallbacks
                runnable.owner.flashMessage.hide(true)
                runnable.owner.loadData()
            }
        }
    }

    /**
     * Only kind 16 reacts. The progress indicator is shown before the pending-subscription lookup
     * starts, and when the lookup completes the consumer receives this listener and the url.
     */
    override fun openWebUrl(url: String?) {
        when (kind) {
            16 -> {
                val activity = target as VideoPlayerActivity
                activity.showProgress()
                IapSubscriptionService.getPendingSubscriptionAsync()
                    .thenAccept(FavouriteActionConsumer(9, this, url))
            }
        }
    }

    override fun handleAction(response: PermissionResponse?) {
        when (kind) {
            // The permission response is not read here; the fragment simply reloads its schedules.
            5 -> {
                val fragment = target as ScheduleListFragment
                fragment.loadSchedules(true)
            }

            12 -> {
            }

            14 -> {
                val slotViewModel = target as AppointmentSlotViewModel
                // The loader flag is cleared at once, and resumeAction then runs in
                // viewModelScope, so it is cancelled if the view model is cleared first.
                val _viewState = AppointmentSlotViewModel.showLoaderOf(slotViewModel)
                _viewState.value = false
                slotViewModel.viewModelScope.launch { slotViewModel.resumeAction() }
            }

            16 -> {
                val activity = target as VideoPlayerActivity
                // The state is marked GRANTED before the player is set up. A token is copied only
                // when the response carries one, so a null response keeps any token already set.
                activity.loadState = LoadState.GRANTED
                try {
                    val token = response?.token
                    if (token != null) {
                        activity.authToken = token
                    }
                } catch (_: Exception) {
                }
                // The video view is made visible, then the stream is bound and its status shown;
                // playback starts only when autoPlay is set.
                activity.videoOuterView.visibility = View.VISIBLE
                VideoPlayerActivity.bindStream(activity, activity.stream)
                VideoPlayerActivity.updateStatus(activity, activity.stream.status)
                if (activity.autoPlay) {
                    activity.startPlayback()
                }
            }

            else -> {
                // The broadcast is local to the process: receivers registered with
                // LocalBroadcastManager for this action receive it, and the tracker's current
                // activity serves as the context.
                val intent = Intent("com.mfa.FAMILY_ACCESS")
                LocalBroadcastManager.getInstance((target as ActivityTracker).currentActivity)
                    .sendBroadcast(intent)
            }
        }
    }

    override fun onSuccess(requestType: MfaApiRequest, result: Any?) {
        when (kind) {
            3 -> {
                // A null result is allowed through the nullable cast and is handed, together with
                // this listener, to the runnable posted on the cart screen's UI thread.
                val response = result as CartRequest?
                val cartListActivity = target as MFCartListActivity
                cartListActivity.runOnUiThread(
                    MFActionRunnable(0, this, response)
                )
            }

            else -> {
                // Every other kind is treated as a page of conversations for a
                // ConversationListFragment.
                val fragment = target as ConversationListFragment
                val response = result as UserConversationsResponse?
                val activity = fragment.activity
                // All three checks must pass before anything is touched; the list is read twice,
                // once for the rows and once for its size.
                if (response != null && response.getUserConversations() != null && activity != null) {
                    // The list is updated on the UI thread; a detached fragment has no activity,
                    // so the update is skipped.
                    activity.runOnUiThread {
                        // posStart is the index of the current last row; with 10 conversations and
                        // 4 new ones, posStart is 9 and the adapter is told 4 rows were inserted
                        // starting at 10.
                        val posStart = fragment.conversations.size - 1
                        for (userConversation in response.getUserConversations()) {
                            // Each raw conversation is kept in pendingConversations and also
                            // wrapped as a PCConversation in the list the adapter shows, so the
                            // two lists grow together.
                            fragment.pendingConversations.add(userConversation)
                            val parsedConversation = PCConversation(userConversation)
                            fragment.conversations.add(parsedConversation)
                        }
                        fragment.adapter.notifyItemRangeInserted(posStart + 1, response.getUserConversations().size)
                        // Cleared once the rows are in, so the next page starts from the new last row.
                        fragment.isFetching = false
                    }
                } else {
                    // The fetching flag is also cleared when the result is null, empty or the
                    // fragment is detached, matching the error path in onError.
                    fragment.isFetching = false
                }
            }
        }
    }

    override fun onResult(
        currentSubscription: Boolean?,
        exception: ApiException?
    ) {
        // Only the exception is passed on: it goes to a kind-24 MFActionRunnable on the UI thread,
        // which also receives this listener.
        ThreadUtils.runOnUiThread(MFActionRunnable(24, this, exception))
    }

    override fun onTabSelected(position: Int) {
        val activity = target as ProfileActivity
        // One tab position is never selected on the bar: 3 when the session has the extra profile
        // tab and 2 otherwise, so with the extra tab, positions 0, 1, 2 and 4 are selected and 3
        // is not.
        if (position != (if (AppSession.getInstance().hasExtraProfileTab()) 3 else 2)) {
            val navigationBar: CustomBottomNavigationBar = activity.bottomNavigationBar
            navigationBar.selectTab(position)
        }
    }

    private fun setLabel(label: String?) {
    }

    private fun applyState(response: PermissionResponse?) {
    }

    private fun reset() {
    }

    private fun release() {
    }

    private fun setHint(hint: String?) {
    }

    private fun setDescription(desc: String?) {
    }

    private fun setSubtitle(subtitle: String?) {
    }

    private fun setVisible(visible: Boolean) {
    }

    private fun setRange(min: String?, max: String?) {
    }

    private fun setPair(first: String?, second: String?) {
    }

    /**
     * Closing search clears the screen's flag and pushes an empty string into the session-wide
     * search subject, so its subscribers see a cleared query.
     */
    override fun onSearchClosed() {
        val activity = target as MFActivityScheduleList
        activity.searchRequested = false
        AppSession.getInstance().searchTextSubject.onNext("")
    }

    /**
     * Maps the loading flag onto each kind's own indicator: the schedule fragment's loader, the
     * activity progress view, or the view model's loader state.
     */
    override fun setLoading(isLoading: Boolean) {
        when (kind) {
            5 -> {
                val fragment = target as ScheduleListFragment
                if (isLoading) {
                    fragment.setLoading(fragment.view as ViewGroup)
                } else {
                    fragment.finishLoading()
                }
            }

            12 -> {
                val activity = target as BaseActivity
                if (isLoading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }

            14 -> {
                val slotViewModel = target as AppointmentSlotViewModel
                val _viewState = AppointmentSlotViewModel.showLoaderOf(slotViewModel)
                // For the slot view model the loader state simply mirrors isLoading.
                _viewState.value = isLoading
            }

            16 -> {
                val activity: BaseActivity = target as VideoPlayerActivity
                if (isLoading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }
        }
    }

    /**
     * Kind 3 posts the request type and error to the cart screen's UI thread; every other kind
     * only clears the conversation fragment's fetching flag, leaving its list unchanged.
     */
    override fun onError(requestType: MfaApiRequest, error: ApiException) {
        when (kind) {
            3 -> {
                val cartListActivity = target as MFCartListActivity
                cartListActivity.runOnUiThread(
                    MFAnimationHolder(this, requestType, error, 11)
                )
            }

            else -> {
                val fragment = target as ConversationListFragment
                fragment.isFetching = false
            }
        }
    }

    /**
     * There is no kind check here, so whatever the kind, the target must be a RewardsActivity when
     * used as a swipe-to-refresh listener.
     */
    override fun onRefresh() {
        val activity = target as RewardsActivity
        activity.loadRewards()
    }

    override fun updateToken(url: String?) {
        when (kind) {
            5 -> {
                val fragment = target as ScheduleListFragment
                // The url is treated as a deep link marked as a licence check; kind 5 opens it
                // through the fragment's host activity with no source info.
                val info = DeepLinkInfo(url)
                info.isLicenceCheck = true
                (fragment.activity as BaseActivity).openDeepLink(info, null)
            }

            12 -> {
                val activity = target as BaseActivity
                val info = DeepLinkInfo(url)
                info.isLicenceCheck = true
                // Kind 12 tags the deep link with a SourceInfo built from 8 and the same url.
                activity.openDeepLink(info, SourceInfo(8, url))
            }

            14 -> {
                val slotViewModel = target as AppointmentSlotViewModel
                val _viewState = AppointmentSlotViewModel.showLoaderOf(slotViewModel)
                _viewState.value = false
                // The loader is cleared before the coroutine starts, so the url is handled by
                // onLicenseGrantAction with no loader showing.
                slotViewModel.viewModelScope.launch {
                    slotViewModel.onLicenseGrantAction(url)
                }
            }

            16 -> {
                val info = DeepLinkInfo(url)
                info.isLicenceCheck = true
                val activity: BaseActivity = target as VideoPlayerActivity
                // The video player reuses its own sourceInfo for the deep link.
                activity.openDeepLink(info, activity.sourceInfo)
            }
        }
    }

    /**
     * Reports a failure as an alert built from title and msg; the slot view model only clears its
     * loader and shows nothing.
     */
    override fun openExternalUrl(
        title: String?,
        msg: String?
    ) {
        when (kind) {
            12 -> {
                val activity = target as BaseActivity
                activity.showAlert(title, msg, null)
            }

            14 -> {
                val slotViewModel = target as AppointmentSlotViewModel
                val _viewState = AppointmentSlotViewModel.showLoaderOf(slotViewModel)
                _viewState.value = false
            }

            16 -> {
                val activity = target as VideoPlayerActivity
                // The player is marked FAILED and its token dropped before the alert, so the
                // stored state no longer reflects an earlier grant.
                activity.loadState = LoadState.FAILED
                activity.authToken = null
                activity.showAlert(title, msg, null)
            }
        }
    }

    /**
     * Handles a licence check that ends in a paywall: the schedule fragment shows a retry message,
     * the slot view model cancels its action, and the video player closes.
     */
    override fun openPaywall() {
        when (kind) {
            5 -> {
                val fragment = target as ScheduleListFragment
                val flashMessage = fragment.flashMessage
                if (flashMessage != null) {
                    flashMessage.setTitleText(fragment.getString(R.string.mf_class_licence_check_failed_title))
                    fragment.flashMessage.setSubTitleText(fragment.getString(R.string.mf_class_licence_check_failed))
                    fragment.flashMessage.showButton()
                    // The retry button hides the message and reloads the schedules, like the kind
                    // 4 retry in show, but without attaching the loader.
                    fragment.flashMessage.setOnButtonClickListener(FlashMessageListener {
                        fragment.flashMessage.hide(true)
                        fragment.loadSchedules(true)
                    })
                    fragment.flashMessage.show()
                }
                // finishLoading sits outside the null check, so the loader is removed even when
                // the fragment has no flash message to show.
                fragment.finishLoading()
            }

            14 -> {
                val slotViewModel = target as AppointmentSlotViewModel
                val _viewState = AppointmentSlotViewModel.showLoaderOf(slotViewModel)
                _viewState.value = false
                // The loader is cleared first, then the pending action is cancelled.
                slotViewModel.cancelAction()
            }

            16 -> {
                val activity = target as VideoPlayerActivity
                // The token is cleared before the activity is finished.
                activity.authToken = null
                activity.finish()
            }
        }
    }
}
