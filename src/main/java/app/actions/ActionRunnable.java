/*
 * Runs one deferred UI or network action on a target object, picked by an integer id fixed at
 * construction. run casts the target to the type that id expects and then calls into it. Many ids
 * turn on a swipe-refresh indicator and start a reload. Others show a purchase error, record
 * analytics after a profile request, send an API request, fade in a check mark before hiding it,
 * or fetch messaging data. Ids with no case of their own fall to the default, which restarts
 * message subscriptions. The id and target are final, so an instance does the same action each
 * time it runs.
 */
package app.actions;

import users.ExternalUser;
import app.auth2.MfaApiRequest;
import app.cart2.CallbackAdapter;
import kotlin.jvm.functions.Function0;
import app.legend.ui.MemberAdapter;
import app.listeners.ConsumerDispatch;
import app.listeners.FavouriteActionConsumer;
import app.listeners.LegendSlotsFragment;
import app.listeners.PaymentCallbackHandler;
import app.listeners.ScheduleCallbacks;
import app.playback.TaskRunner;
import api.ApiRequest;
import app.session.AppSession;

import android.animation.ObjectAnimator;
import android.view.View;


import com.amazonaws.AmazonClientException;
import com.albelix.IAP.IapWebviewController;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.info.ModelHolder;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.StrikeInfo;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.mfClass.MFCartHolder;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.ScheduleDetailListener;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.SourceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Case number read by run. Ids without a case of their own, such as 9, 13 or 29, run the
     * default branch.
     */
    public final int taskId;
    /**
     * Object the action works on. Its runtime type must match the cast made by the case for
     * taskId, or run throws ClassCastException.
     */
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The task id selects which deferred action is performed on the target.
        switch (this.taskId) {
            case 0:
                // The target is the bridge, and the error UI is driven through its hostController.
                IapJavascriptBridge iapJavascriptBridge = (IapJavascriptBridge) this.target;
                iapJavascriptBridge.hostController.setProgressVisible(Boolean.FALSE);
                // The error type is set to NETWORK here, so the switch below picks the no-network
                // title and description. SLAPIERROR would pick the unknown-error strings, and any
                // other type empty text.
                PurchaseErrorType purchaseErrorType = PurchaseErrorType.NETWORK;
                IapWebviewController iapWebviewController = iapJavascriptBridge.hostController;
                String errorTitle;
                String errorDescription;
                switch (purchaseErrorType) {
                    case NETWORK:
                        errorTitle = iapWebviewController.getString(R.string.default_error_title_no_networks);
                        errorDescription = iapWebviewController.getString(R.string.default_error_description_no_networks);
                        break;
                    case SLAPIERROR:
                        errorTitle = iapWebviewController.getString(R.string.default_error_title_unknown);
                        errorDescription = iapWebviewController.getString(R.string.default_error_description_unknown);
                        break;
                    default:
                        errorTitle = "";
                        errorDescription = "";
                        break;
                }
                // Both texts are set before show, so the flash message appears with them already
                // in place.
                iapWebviewController.flashMessage.setTitleText(errorTitle);
                iapWebviewController.flashMessage.setSubTitleText(errorDescription);
                iapWebviewController.setProgressVisible(false);
                iapWebviewController.flashMessage.show();
                return;
            case 1:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) this.target;
                // The refresh indicator is switched on before the fetch starts, so loading is
                // visible at once.
                legendActivityListActivity.swipeRefresh.setRefreshing(true);
                LegendActivityListActivity.fetchSchedule(legendActivityListActivity);
                return;
            case 2:
                // The target wraps two things: the callback owner, whose details field is the
                // schedule screen, and the MFA request whose response is recorded below.
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                ScheduleCallbacks scheduleCallbacks = (ScheduleCallbacks) dispatchRunnable.owner;
                LegendActivityScheduleDetails legendActivityScheduleDetails = scheduleCallbacks.details;
                MfaApiRequest mfaApiRequest = (MfaApiRequest) dispatchRunnable.payload;
                legendActivityScheduleDetails.hideProgress();
                AnalyticsEventRecorder eventRecorder = legendActivityScheduleDetails.getEventRecorder();
                // Strike details are added only when a current user exists. Without one, the event
                // is still recorded with its head and response params.
                ExternalUser externalUser = legendActivityScheduleDetails.getCurrentUser();
                if (externalUser != null) {
                    legendActivityScheduleDetails.externalUser = externalUser;
                    try {
                        // The user's metadata string is parsed as JSON into the strike model. On a
                        // JSONException the strike params and showStrikeStatus are skipped, but
                        // the event below is still recorded.
                        JSONObject jSONObject = new JSONObject(legendActivityScheduleDetails.externalUser.getMetaData());
                        legendActivityScheduleDetails.strikeInfoHolder = new ModelHolder(jSONObject);
                        eventRecorder.putDetailParam("activeStrikes", (Integer) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).activeStrikes);
                        eventRecorder.putDetailParam("leftUntilBanned", (Integer) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).leftUntilBanned);
                        eventRecorder.putDetailParam("banned", (Boolean) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).banned);
                        // Ban dates are added only when banned is true. An unbanned user's event
                        // carries the counts and the flag but no dates.
                        if ((Boolean) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).banned) {
                            eventRecorder.putDetailParam("banStartDate", (String) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).banStartDate);
                            eventRecorder.putDetailParam("banEndDate", (String) ((StrikeInfo) legendActivityScheduleDetails.strikeInfoHolder.model).banEndDate);
                        }
                        legendActivityScheduleDetails.showStrikeStatus();
                    } catch (JSONException unused) {
                    }
                }
                LegendScheduleItem legendScheduleItem = legendActivityScheduleDetails.scheduleItem;
                // sourceId is the loaded schedule item's id. It falls back to scheduleItemId when
                // no item is loaded.
                eventRecorder.putHeadParam(legendScheduleItem != null ? legendScheduleItem.getId() : legendActivityScheduleDetails.scheduleItemId, "sourceId");
                eventRecorder.putHeadParam(AnalyticsEventType.MF_PROFILE_SUCCESS.getValue(), "eventType");
                eventRecorder.putResponseParams(mfaApiRequest, true);
                // The event is recorded before flushEvents, so the flush includes it.
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                scheduleCallbacks.details.hideProgress();
                return;
            case 3:
                ((LegendScheduleBaseActivity) this.target).refreshBasketCount();
                return;
            case 4:
                // The adapter's target is the schedule screen. It supplies the current user, the
                // module's identity provider id and the source info.
                CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                ExternalUser currentUser = ((LegendScheduleBaseActivity) callbackAdapter.target).getCurrentUser();
                com.albelix.utils.BaseActivity baseThemedActivity = (LegendScheduleBaseActivity) callbackAdapter.target;
                Integer identityProviderId = baseThemedActivity.getModule().getIdentityProviderId();
                SourceInfo sourceInfo = ((LegendScheduleBaseActivity) callbackAdapter.target).getSourceInfo();
                // Request kind 13 carries optional fields. externalId and username are set only
                // when a user exists, and providerId only when the id is above zero, so 0 leaves
                // it out. sourceType is always set.
                ApiRequest apiRequest = new ApiRequest(null, 13, (byte) 0);
                if (currentUser != null) {
                    apiRequest.putStringParam("externalId", currentUser.getMemberId());
                }
                if (identityProviderId.intValue() > 0) {
                    apiRequest.putObjectParam(identityProviderId, "providerId");
                }
                if (currentUser != null) {
                    apiRequest.putStringParam("username", currentUser.getUserName());
                }
                apiRequest.putObjectParam(sourceInfo.getSourceType(), "sourceType");
                // execute sends the request; nothing in this case reads a result.
                apiRequest.execute();
                return;
            case 5:
                ((LegendCartListActivity) this.target).swipeRefreshLayout.setRefreshing(true);
                return;
            case 6:
                PaymentCallbackHandler paymentCallbackHandler = (PaymentCallbackHandler) this.target;
                // Progress is hidden first, then the payment details are loaded again.
                LegendPaymentActivity legendPaymentActivity = paymentCallbackHandler.activity;
                legendPaymentActivity.hideProgress();
                legendPaymentActivity.loadPaymentDetails();
                return;
            case 7:
                ((LegendPaymentActivity) this.target).swipeRefresh.setRefreshing(true);
                return;
            case 8:
                LegendSlotsFragment legendSlotsFragment = (LegendSlotsFragment) this.target;
                // Slots load for the group's dayOffset only when slotGroup is set. Otherwise only
                // the indicator is switched on.
                legendSlotsFragment.refreshLayout.setRefreshing(true);
                LegendCartItem legendCartItem = legendSlotsFragment.slotGroup;
                if (legendCartItem != null) {
                    legendSlotsFragment.loadSlots(legendCartItem.dayOffset);
                }
                return;
            case 10:
                ((Function0) this.target).invoke();
                return;
            case 14:
                ((MemberAdapter) this.target).toastShown = Boolean.FALSE;
                return;
            case 16:
                // Cases 16, 17, 18 and 23 follow one pattern: turn on the screen's refresh
                // indicator, then start its load. The info and news loads pass false as their
                // second argument.
                CoursesListActivity coursesListActivity = (CoursesListActivity) this.target;
                coursesListActivity.swipeRefresh.setRefreshing(true);
                coursesListActivity.loadCourseItems();
                return;
            case 17:
                EventTypeListActivity eventTypeListActivity = (EventTypeListActivity) this.target;
                eventTypeListActivity.swipeRefresh.setRefreshing(true);
                EventTypeListActivity.loadEventTypes(eventTypeListActivity);
                return;
            case 18:
                InfoListViewActivity infoListViewActivity = (InfoListViewActivity) this.target;
                infoListViewActivity.swipeRefresh.setRefreshing(true);
                InfoListViewActivity.loadInfoList(infoListViewActivity, false);
                return;
            case 19:
                MFAnimationHolder mFAnimationHolder = (MFAnimationHolder) this.target;
                // A zero-length alpha animation from 0 to 1 makes the check mark fully opaque at
                // once. The booking-complete step runs next, and then the view is removed from
                // layout with GONE. Cases 20 to 22 keep the same order around their own action.
                ObjectAnimator duration = ObjectAnimator.ofFloat(((ScheduleDetailListener) mFAnimationHolder.owner).detail.checkAnimation, View.ALPHA, 0.0f, 1.0f).setDuration(0L);
                duration.start();
                ((ScheduleDetailListener) mFAnimationHolder.owner).detail.onBookingComplete();
                ((ScheduleDetailListener) mFAnimationHolder.owner).detail.checkAnimation.setVisibility(View.GONE);
                return;
            case 20:
                MFActivityScheduleDetail mFActivityScheduleDetail = (MFActivityScheduleDetail) this.target;
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(mFActivityScheduleDetail.checkAnimation, View.ALPHA, 0.0f, 1.0f).setDuration(0L);
                duration2.start();
                // The details are reloaded with FALSE as the argument, between showing and hiding
                // the check mark.
                mFActivityScheduleDetail.loadDetails(Boolean.FALSE);
                mFActivityScheduleDetail.checkAnimation.setVisibility(View.GONE);
                return;
            case 21:
                MFCartListActivity mFCartListActivity = (MFCartListActivity) this.target;
                ObjectAnimator duration3 = ObjectAnimator.ofFloat(mFCartListActivity.checkAnimation, View.ALPHA, 0.0f, 1.0f).setDuration(0L);
                duration3.start();
                // The cart is fetched with TRUE before handleNextAction runs, and the check mark
                // is hidden last.
                mFCartListActivity.fetchCart(Boolean.TRUE);
                mFCartListActivity.handleNextAction();
                mFCartListActivity.checkAnimation.setVisibility(View.GONE);
                return;
            case 22:
                MFCartHolder mFCartHolder = (MFCartHolder) this.target;
                // The cart list screen is reached through the holder's activity, which must be an
                // MFCartListActivity for these casts to succeed.
                ObjectAnimator duration4 = ObjectAnimator.ofFloat(((MFCartListActivity) mFCartHolder.holder.activity).checkAnimation, View.ALPHA, 0.0f, 1.0f).setDuration(0L);
                duration4.start();
                ((MFCartListActivity) mFCartHolder.holder.activity).handleNextAction();
                ((MFCartListActivity) mFCartHolder.holder.activity).checkAnimation.setVisibility(View.GONE);
                return;
            case 23:
                NewsListViewActivity newsListViewActivity = (NewsListViewActivity) this.target;
                newsListViewActivity.swipeContainer.setRefreshing(true);
                NewsListViewActivity.loadNews(newsListViewActivity, false);
                return;
            case 24:
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                // Conversations are requested asynchronously only when the session has a user with
                // a non-null member id. The result goes to a ConsumerDispatch in mode 4 for this
                // fragment.
                ExternalUser user = AppSession.getInstance().getExternalUser();
                if (user != null) {
                    String memberId = user.getMemberId();
                    if (memberId != null) {
                        conversationListFragment.repository.getConversationsByUserIdAsync(memberId).thenAccept(new ConsumerDispatch(conversationListFragment, 4));
                    }
                }
                // refreshConversations runs whether or not the request above was made. It does not
                // wait for that request's result.
                conversationListFragment.refreshConversations();
                return;
            case 25:
                MessageListActivity messageListActivity = (MessageListActivity) this.target;
                // This TaskRunner, built from this runnable with id 22, is run directly when the
                // session user, its member id or the activity's articleId is null.
                TaskRunner fallback = new TaskRunner(this, 22);
                ExternalUser messageUser = AppSession.getInstance().getExternalUser();
                if (messageUser == null) {
                    fallback.run();
                    return;
                }
                String memberId2 = messageUser.getMemberId();
                if (memberId2 == null) {
                    fallback.run();
                    return;
                }
                String conversationId = messageListActivity.articleId;
                if (conversationId == null) {
                    fallback.run();
                    return;
                } else {
                    // With all three values present, the conversation is requested asynchronously.
                    // Its result, together with the fallback, goes to a FavouriteActionConsumer in
                    // mode 7.
                    messageListActivity.conversationRepository.getConversationByConversationIdAndUserIdAsync(conversationId, memberId2).thenAccept(new FavouriteActionConsumer(7, messageListActivity, fallback));
                    return;
                }
            case 26:
                // Cases 26 to 28 only start each rewards screen's load; they show no refresh
                // indicator.
                IncentivesActivity.fetchIncentives((IncentivesActivity) this.target);
                return;
            case 27:
                RewardDetailActivity.requestRewardDetail((RewardDetailActivity) this.target);
                return;
            case 28:
                RewardsActivity rewardsActivity = (RewardsActivity) this.target;
                rewardsActivity.loadRewards();
                return;
            default:
                // Every id without its own case lands here, so the target must be the subscription
                // manager.
                AppSyncSubscriptionManager appSyncSubscriptionManager = (AppSyncSubscriptionManager) this.target;
                // Nothing happens when no user is logged in.
                if (AppSession.getInstance().isLoggedIn()) {
                    // The unread total is reset to 0, and 0 is emitted to subscribers, before
                    // conversations are refetched. Observers therefore see a cleared count first.
                    appSyncSubscriptionManager.lastUpdatedTotalUnreadCount = 0;
                    appSyncSubscriptionManager.unreadCountSubject.onNext(0);
                    // An AmazonClientException from any step ends the rest without reporting.
                    // Earlier steps stay done: a failure in subscribeToNewMessages means
                    // fetchUnreadCount and subscribeToInAppMessages never run.
                    try {
                        appSyncSubscriptionManager.conversationRepository.fetchConversations(null);
                        appSyncSubscriptionManager.subscribeToLastMessageUpdates();
                        appSyncSubscriptionManager.subscribeToNewMessages();
                        appSyncSubscriptionManager.fetchUnreadCount();
                        appSyncSubscriptionManager.subscribeToInAppMessages();
                        return;
                    } catch (AmazonClientException unused2) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
