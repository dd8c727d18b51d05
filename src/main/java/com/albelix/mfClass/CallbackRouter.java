/*
 * Routes callbacks from flash messages, alert buttons, app.api and MFA requests, cart permission
 * flows, conversation streams and log-in location requests to the object held in target, with kind
 * choosing the branch. Each interface method switches on kind and casts target, or a field nested
 * inside it, straight to the type that kind expects, so a router built with one kind must only be
 * handed to the callbacks that kind serves; any other target type throws ClassCastException.
 * Request answers are not handled on the calling thread: they are wrapped in MFActionRunnable,
 * MFAnimationHolder or UiDispatchTask and posted with runOnUiThread, with this router passed along
 * so the runnable can reach target again.
 */
package com.albelix.mfClass;

import android.app.Activity;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.lambdas.ActivityContext;
import app.listeners.ConsumerDispatch;
import app.listeners.SortComparator;
import app.locationfinder.LocationFinderFragment;
import app.session.AppSession;
import account.DeleteAccountAction;

import com.albelix.info.CallbackAdapter;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.PCConversation;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.RewardsUpdateListener;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ExternalAccountSync;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;
import com.albelix.videoPlayer.UiDispatchTask;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

import io.reactivex.functions.Consumer;

import java.util.Collections;

import users.ExternalUser;

/**
 * One small callback for many screens; kind picks what it does, and target is the screen (or
 * the task that showed the message) it acts on:
 * flash-message retries 0 (class detail), 1 (class detail licence), 4 (MF bookings),
 * 10 (reward detail), 11 and 12 (rewards history and balance), 25 (location finder),
 * 27 (web log-in), 29 (SSO token); 2 closes an alert; 5 carries a cart's permission action;
 * 8 takes a conversation update; request answers 9 (incentives), 13 (rewards list),
 * 16 (automatic MF log-in), 17 (news list), 18 (news article), 26 (web log-in code);
 * 15 takes a location fix for the log-in flow.
 */
public final class CallbackRouter implements FlashMessageListener, DialogButtonListener, RequestListener,
        ApiCallback, WebActionListener, Consumer<Object> {
    /**
     * The object each callback acts on; its runtime type follows from kind, e.g. a
     * LocationFinderFragment for 25 or an ExternalAccountSync for 16, and every branch casts it
     * directly.
     */
    public final Object target;
    /**
     * Picks the branch in every callback; a value no case matches falls to the default, which in
     * show only hides the given message and in the request callbacks does nothing.
     */
    public final int kind;

    public CallbackRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // ---------------------------------------------------------------- flash-message retries

    @Override
    public void show(FlashMessage message) {
        // Every retry branch first hides its flash message with hide(true) and then repeats the
        // load that failed, so the error view goes away before the new progress or result appears.
        switch (kind) {
            case 0: {
                // Kind 0 reaches the detail screen two steps deep: target is an MFAnimationHolder
                // whose owner is an ActivityContext, and that context's delegate is the
                // MFActivityScheduleDetail that built it in loadDetails.
                MFActivityScheduleDetail detail = (MFActivityScheduleDetail) ((ActivityContext) ((MFAnimationHolder) target).owner).delegate;
                detail.flashMessage.hide(true);
                detail.refreshDetail();
                return;
            }
            case 1: {
                // Kind 1 gets the same screen directly from a ScheduleDetailListener.
                MFActivityScheduleDetail detail = ((ScheduleDetailListener) target).detail;
                detail.flashMessage.hide(true);
                detail.refreshDetail();
                return;
            }
            case 4: {
                // Kind 4: target is an MFAnimationHolder whose owner is a BookingsListCallbacks
                // holding the bookings activity.
                MFBookingsListViewActivity activity = ((BookingsListCallbacks) ((MFAnimationHolder) target).owner).activity;
                activity.flashMessage.hide(true);
                activity.loadBookings(true);
                return;
            }
            case 10: {
                // Kind 10 unwraps MFActionRunnable, then CallbackAdapter, to the
                // RewardDetailActivity, and asks for the reward again through the static
                // requestRewardDetail.
                RewardDetailActivity activity = (RewardDetailActivity) ((CallbackAdapter) ((MFActionRunnable) target).target).target;
                activity.flashMessage.hide(true);
                RewardDetailActivity.requestRewardDetail(activity);
                return;
            }
            case 11: {
                RewardsActivity activity = ((RewardsUpdateListener) ((MFActionRunnable) target).target).activity;
                activity.flashMessage.hide(true);
                activity.loadRewards();
                return;
            }
            // Kinds 11 and 12 run the same reload and differ only in which flash message is
            // hidden, the list's or the balance's.
            case 12: {
                RewardsActivity activity = ((RewardsUpdateListener) ((MFActionRunnable) target).target).activity;
                activity.balanceFlashMessage.hide(true);
                activity.loadRewards();
                return;
            }
            case 25: {
                LocationFinderFragment fragment = (LocationFinderFragment) target;
                fragment.flashMessage.hide(true);
                fragment.requestNearestClubs();
                return;
            }
            case 27: {
                // Kind 27: the owner is a DeleteAccountAction whose target is the web view and
                // whose providerId, cast to String, names the provider to log in with again.
                DeleteAccountAction action = (DeleteAccountAction) ((MFAnimationHolder) target).owner;
                ActivityWebView webView = (ActivityWebView) action.target;
                webView.flashMessage.hide(true);
                webView.loginWithProvider((String) action.providerId);
                return;
            }
            case 29: {
                UiDispatchTask task = (UiDispatchTask) target;
                // Kind 29 reopens the SSO web view at its current webViewUrl, reached through the
                // task's ViewBindingHolder.
                SSOActivityWebView webView = (SSOActivityWebView) ((app.ui.binding.ViewBindingHolder) task.target).target;
                webView.flashMessage.hide(true);
                webView.openUrl(webView.webViewUrl);
                return;
            }
            default:
                // A null message is skipped, so an unmatched kind with no message does nothing.
                if (message != null) {
                    message.hide(true);
                }
        }
    }

    // ---------------------------------------------------------------- alert button

    @Override
    public void onButtonClick() {
        // Kind 2: the alert's cancel button only closes it.
        ((AlertDialogBuilder) target).dismiss();
    }

    // ---------------------------------------------------------------- requests (app.api)

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        // Kinds 9 and 17 post the result in an MFActionRunnable whose first number selects the
        // success handling (7 for incentives, 2 for news); kind 18 posts an MFAnimationHolder with
        // kind 14 that carries the request in both of its slots.
        switch (kind) {
            case 9:
                ((IncentivesActivity) target).runOnUiThread(new MFActionRunnable(7, this, result));
                return;
            case 17:
                ((NewsListViewActivity) target).runOnUiThread(new MFActionRunnable(2, this, result));
                return;
            case 18:
                ((NewsDetailActivity) target).runOnUiThread(new MFAnimationHolder(this, request, request, 14));
                return;
            default:
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        // Mirrors onSuccess with the error as payload and the next number up as kind: 7 becomes 8,
        // 2 becomes 3 and 14 becomes 15.
        switch (kind) {
            case 9:
                ((IncentivesActivity) target).runOnUiThread(new MFActionRunnable(8, this, error));
                return;
            case 17:
                ((NewsListViewActivity) target).runOnUiThread(new MFActionRunnable(3, this, error));
                return;
            case 18:
                ((NewsDetailActivity) target).runOnUiThread(new MFAnimationHolder(this, request, error, 15));
                return;
            default:
        }
    }

    // ---------------------------------------------------------------- requests (MFA)

    @Override
    public void onSuccess(MfaApiRequest request, Object result) {
        // Kind 9 posts exactly as on the app.api path, so incentives from either request type
        // reach the same handling.
        switch (kind) {
            case 9:
                // The incentives come from the member API (login.ApiRequest kind 1).
                ((IncentivesActivity) target).runOnUiThread(new MFActionRunnable(7, this, result));
                return;
            case 13:
                ((RewardsActivity) target).runOnUiThread(new MFActionRunnable(17, this, result));
                return;
            case 16: {
                // The MF user now exists: the sync goes on to link the pending accounts.
                ExternalAccountSync sync = (ExternalAccountSync) target;
                // syncRunning is cleared first, so the sync is marked idle before
                // syncExternalAccounts is called again.
                sync.syncRunning = false;
                sync.syncExternalAccounts();
                return;
            }
            // Kind 26 works with any Activity target and posts a UiDispatchTask of kind 7 carrying
            // the request itself.
            case 26:
                ((Activity) target).runOnUiThread(new UiDispatchTask(7, this, request));
                return;
            default:
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        switch (kind) {
            case 9:
                ((IncentivesActivity) target).runOnUiThread(new MFActionRunnable(8, this, error));
                return;
            case 13:
                ((RewardsActivity) target).runOnUiThread(new MFActionRunnable(18, this, error));
                return;
            // Kind 16 only clears syncRunning on error, so syncExternalAccounts is not called
            // again here and the pending accounts stay unlinked.
            case 16:
                ((ExternalAccountSync) target).syncRunning = false;
                return;
            case 26:
                ((Activity) target).runOnUiThread(new UiDispatchTask(8, this, error));
                return;
            default:
        }
    }

    // ---------------------------------------------------------------- kind 5: cart permission

    @Override
    public void handleAction(PermissionResponse response) {
        ((MFCartListActivity) target).handleNextAction();
    }

    /**
     * Kind 5 cart callbacks all cast target to MFCartListActivity; external URLs are opened with
     * null as the third argument.
     */
    @Override
    public void openExternalUrl(String url, String title) {
        ((MFCartListActivity) target).openExternalUrl(url, title, null);
    }

    /**
     * Here the paywall step only hides the progress and fetches the cart again with Boolean.TRUE.
     */
    @Override
    public void openPaywall() {
        MFCartListActivity activity = (MFCartListActivity) target;
        activity.hideProgress();
        activity.fetchCart(Boolean.TRUE);
    }

    @Override
    public void openWebUrl(String url) {
        ((MFCartListActivity) target).openLink(url);
    }

    @Override
    public void setLoading(boolean loading) {
        MFCartListActivity activity = (MFCartListActivity) target;
        if (loading) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void updateToken(String url) {
        // The URL is wrapped in a DeepLinkInfo marked isLicenceCheck, so the cart handles it as a
        // licence-check deep link.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        deepLinkInfo.isLicenceCheck = true;
        ((MFCartListActivity) target).handleDeepLink(deepLinkInfo, null);
    }

    // ---------------------------------------------------------------- kind 8: conversation update

    @Override
    public void accept(Object value) {
        // Kind 8: value must be a PCConversation, and target the conversation list fragment.
        final ConversationListFragment fragment = (ConversationListFragment) target;
        final PCConversation update = (PCConversation) value;
        // An update that arrives after the fragment has lost its activity is dropped, since there
        // is no activity to run it on.
        if (fragment.getActivity() == null) {
            return;
        }
        // The list is read and changed only on the UI thread, where the adapter also reads it.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finds the first row whose non-null conversationId equals the update's; with ids
                // [a, b, c] and an update for b, index becomes 1, while rows with a null id never
                // match.
                int index = -1;
                for (int i = 0; i < fragment.conversations.size(); i++) {
                    PCConversation row = (PCConversation) fragment.conversations.get(i);
                    if (row.conversationId != null && row.conversationId.equals(update.conversationId)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    // A conversation the list does not hold yet: the list is read again from the
                    // database.
                    ExternalUser user = AppSession.getInstance().getExternalUser();
                    // With no signed-in user or no member id the update is dropped; otherwise the
                    // reloaded list goes to ConsumerDispatch kind 4 for this fragment.
                    if (user != null && user.getMemberId() != null) {
                        fragment.repository.getConversationsByUserIdAsync(user.getMemberId()).thenAccept(new ConsumerDispatch(fragment, 4));
                    }
                    return;
                }
                // The update carries the last message; the row keeps its name, description and
                // picture.
                PCConversation old = (PCConversation) fragment.conversations.get(index);
                update.name = old.name;
                update.description = old.description;
                update.displayPictureUrl = old.displayPictureUrl;
                // After the row is swapped, sorting with comparator 13 can move it to another
                // position, which is why every row is redrawn with notifyDataSetChanged rather
                // than just this one.
                fragment.conversations.set(index, update);
                Collections.sort(fragment.conversations, new SortComparator(13));
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }

    // ---------------------------------------------------------------- kind 15: location fix

    /** The log-in flow asked for the device's location: the fix is handed on to it. */
    public final void putLocation(Object point) {
        // Kind 15: target must be the LoginFlowController; the fix is handed on untyped as it
        // came.
        com.albelix.utils.LoginFlowController controller = (com.albelix.utils.LoginFlowController) target;
        controller.onLocation(point);
    }
}
