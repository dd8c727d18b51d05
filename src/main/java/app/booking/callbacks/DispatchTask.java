/*
 * Runs one queued UI callback, chosen by an integer kind, against a source object and a payload
 * captured when the task was built. LoginCallback builds kind 1 and posts it with runOnUiThread.
 * The branches touch views, dialogs and fragments directly, so they expect the main thread. Each
 * branch casts the source to the callback or holder type its kind expects and reaches its activity
 * or fragment through it. The payload is the result for that kind: a request, a user, an exception
 * or a flag. A kind whose source or payload has a different type fails with ClassCastException
 * when run.
 */
package app.booking.callbacks;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.view.View;



import app.actions.DialogActionListener;

import api.ApiRequest;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.GsSettings;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.lambethcouncil.R;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BookingResultCode;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;

import app.account2.AccountApiRequest;

import app.heartbeat.ReaderDelegate;

import membership.PartnerProfileRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


import app.dispatch2.AgreementsCallback;


import app.api.ApiException;
import com.albelix.utils.AnalyticsEventRecorder;


import mf.UserStore;


import app.animation.AwsCredentialsProvider;


import app.booking2.BookingFragment;
import app.booking2.CallbackHandler;

import org.json.JSONObject;


import users.ExternalUser;

import app.auth2.MfaApiRequest;

import app.flags2.FeatureFlags;


import app.util2.TaggedHolder;



import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.TokenCallbacks;
import app.welvetra.schedule.ScheduleResponseHandler;

import app.adapter.StartupCallback;


import app.zensalin.BLBaseActivity;
import app.zensalin.DeepLinkCallback;

import app.ralrilix.GSBaseRequest;

import home.HomeLayoutRequest;
import home.ScreenFragment;

import helpers.EventHelpers;

import app.dispatch.CallbackAdapter;

import requests.MyBookingsRequest;

/**
 * All three fields are final and set once in a constructor, so a task built on a worker thread is
 * fully visible when it runs on another thread.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Kinds 1, 2, 11 and 20 through 28 have their own branches, and any
     * other value falls to the playlist favourite branch.
     */
    public final int kind;
    /**
     * The callback or holder that posted the task; its declared type differs per kind and is cast
     * inside run.
     */
    public final Object source;
    /**
     * The result handed over for the kind, for example an MfaApiRequest for kinds 1, 11 and 22, an
     * ApiException for 26 and 28, and a Boolean for the default branch.
     */
    public final Object payload;

    /**
     * Argument order is kind, source, payload; the four-argument overload below takes payload
     * before source.
     */
    public DispatchTask(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 1:
                // Kind 1: a login's MFA profile sync succeeded. A success event is filled from the
                // returned request, the push token is registered with the callback's captured
                // access token, and only then is login completed on the activity.
                LoginCallback loginCallback2 = (LoginCallback) this.source;
                GSLoginActivity gSLoginActivity2 = loginCallback2.activity;
                AnalyticsEvent syncEvent = gSLoginActivity2.createEvent();
                androidx.compose.runtime.AppHelpers.putEventType(EventType.MF_PROFILE_SYNC_SUCCESS, syncEvent, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(syncEvent, (MfaApiRequest) this.payload, true);
                AccountApiRequest.registerPushToken(loginCallback2.accessToken);
                GSLoginActivity.completeLogin(loginCallback2.activity);
                return;
            case 2:
                // Kind 2: settings arrived. Their identity provider id is stored on the login
                // activity and copied into its module before continueLogin, so the continued login
                // sees the new id.
                ReaderDelegate readerDelegate = (ReaderDelegate) this.source;
                ((GSLoginActivity) readerDelegate.target).identityProviderId = ((GsSettings) this.payload).identityProviderId;
                ((GSLoginActivity) readerDelegate.target).getModule().setIdentityProviderId(((GSLoginActivity) ((ReaderDelegate) this.source).target).identityProviderId);
                ((GSLoginActivity) ((ReaderDelegate) this.source).target).continueLogin();
                return;
            case 11:
                // Kind 11: the fragment is told the profile synced before the success event is
                // built, and the MFA request supplies the response fields.
                BookingFragment bookingFragment = (BookingFragment) ((AwsCredentialsProvider) this.source).target;
                bookingFragment.onProfileSynced();
                MfaApiRequest mfaApiRequest3 = (MfaApiRequest) this.payload;
                AnalyticsEventRecorder fragmentEvent = bookingFragment.createEventParams();
                androidx.compose.runtime.AppHelpers.putEventType(EventType.MF_PROFILE_SUCCESS, fragmentEvent, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(fragmentEvent, mfaApiRequest3, true);
                return;
            case 20:
                // Kind 20: a cancellation succeeded. All UI and analytics steps share one try, so
                // an exception from the dialog or the refresh skips the redirect and the event
                // below.
                app.api.ApiRequest baseRequest = (app.api.ApiRequest) this.payload;
                GSActivityScheduleDetails gSActivityScheduleDetails = ((ScheduleResponseHandler) this.source).details;
                // Set before the try, so the flag stays set even when every step below throws.
                FeatureFlags.DEFAULT.enabled = true;
                try {
                    gSActivityScheduleDetails.hideProgress();
                    // Showing the dialog throws WindowManager.BadTokenException once the
                    // activity's window is gone; that is caught below and ends this kind without a
                    // redirect or event.
                    new AlertDialog.Builder(gSActivityScheduleDetails).setTitle(R.string.GS_CANCEL_MSGTITLE_SUCCESS).setMessage(R.string.GS_CANCEL_MSG_SUCCESS).setPositiveButton(R.string.OK, new DialogActionListener(this, 17)).show();
                    // Details are refreshed only when the module has a first parameter; the
                    // redirect runs either way.
                    if (gSActivityScheduleDetails.getModule().getParam1() != null) {
                        gSActivityScheduleDetails.refreshDetails();
                    }
                    // The redirect carries the cancel-success result code and the URL of the
                    // cancel request.
                    GSActivityScheduleDetails.postDeepLinkRedirect(gSActivityScheduleDetails, BookingResultCode.CANCEL_SUCCESS, baseRequest.url);
                    AnalyticsEventRecorder cancelEvent = gSActivityScheduleDetails.createRequestEvent((GSBaseRequest) baseRequest);
                    cancelEvent.putHeadParam(EventType.GS_CANCEL_SUCCESS.getValue(), "eventType");
                    gSActivityScheduleDetails.addItemParams(gSActivityScheduleDetails.scheduleItem, cancelEvent);
                    // A detailType of 333 tags the event as an activity; every other value tags it
                    // as a class.
                    if (gSActivityScheduleDetails.detailType == 333) {
                        cancelEvent.putDetailParam("itemType", "activity");
                    } else {
                        cancelEvent.putDetailParam("itemType", "class");
                    }
                    cancelEvent.putDetailParam("bookingRef", gSActivityScheduleDetails.scheduleItem.getBookingRef());
                    cancelEvent.putHeadParam(gSActivityScheduleDetails.scheduleItem.getId(), "sourceId");
                    // Success and status 200 are fixed here, not read from the response.
                    cancelEvent.putRequestParam(Boolean.TRUE, "success");
                    cancelEvent.putRequestParam(200, "httpStatus");
                    // The event is flushed right after it is recorded, as in kind 28.
                    cancelEvent.recordEvent();
                    cancelEvent.flushEvents();
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    return;
                }
            case 21:
                // Kind 21: a new access token arrived. Nothing happens unless a stored user
                // matches the module's provider id as a string.
                HostActivity hostActivity = ((TokenCallbacks) this.source).owner;
                ExternalUser userByProviderId = UserStore.getUserByProviderId(hostActivity.getModule().getProviderIdAsString());
                if (userByProviderId != null) {
                    // The value returned by withAccessToken and withProviderType replaces the
                    // local reference, so only that value carries the new token and provider type
                    // gs.
                    userByProviderId = userByProviderId.withAccessToken(((ExternalUser) this.payload).getAccessToken()).withProviderType("gs");
                    try {
                        // Blocks this thread up to 10000 ms for the save. Interruption, failure
                        // and timeout are all ignored, and the flow goes on with the in-memory
                        // user even if it was not stored.
                        AppUserRepository.getInstance().saveModelAsync(userByProviderId).get(10000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
                    }
                    hostActivity.currentUser = userByProviderId;
                    // Request type 10 with a CallbackHandler of kind 17 on the host. It carries
                    // externalId and providerId when available, an optional username, and the
                    // natural source type.
                    ApiRequest apiRequest = new ApiRequest(new CallbackHandler(hostActivity, 17), 10, (byte) 0);
                    if (userByProviderId != null) {
                        apiRequest.putStringParam("externalId", userByProviderId.getMemberId());
                    }
                    if (hostActivity.getModule() != null) {
                        apiRequest.putIntParam(hostActivity.getModule().getIdentityProviderId(), "providerId");
                    }
                    // The username is added only for username logins, and only when a current user
                    // is set.
                    if (hostActivity.isUsernameLogin()) {
                        ExternalUser loggedInUser = hostActivity.getCurrentUser();
                        if (loggedInUser != null) {
                            apiRequest.putStringParam("username", loggedInUser.getUserName());
                        }
                    }
                    apiRequest.putIntParam(EventSourceType.NATURAL.getValue(), "sourceType");
                    apiRequest.execute();
                    return;
                }
                return;
            case 22:
                // Kind 22: the same steps as kind 11, but for a HostActivity reached through an
                // AgreementsCallback.
                HostActivity hostActivity2 = (HostActivity) ((AgreementsCallback) this.source).target;
                MfaApiRequest mfaApiRequest4 = (MfaApiRequest) this.payload;
                hostActivity2.onProfileSynced();
                AnalyticsEvent hostEvent = hostActivity2.createAnalyticsEvent();
                androidx.compose.runtime.AppHelpers.putEventType(EventType.MF_PROFILE_SUCCESS, hostEvent, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(hostEvent, mfaApiRequest4, true);
                return;
            case 23:
                // Kind 23: the holder's primary is the stored user and its secondary the activity.
                TaggedHolder bLLoginCallback = (TaggedHolder) this.source;
                BLBaseActivity bLBaseActivity = (BLBaseActivity) bLLoginCallback.secondary;
                // The attempt count rises before the save, so it counts every run of this kind,
                // whatever the save does.
                bLBaseActivity.attemptCount++;
                ExternalUser externalUser2 = (ExternalUser) this.payload;
                // Saves a user built from the primary with the payload's token and provider type
                // bl; onAuthReady runs only after the save call returns.
                UserStore.save(((ExternalUser) bLLoginCallback.primary).withToken(externalUser2.getToken()).withProviderType("bl"));
                bLBaseActivity.onAuthReady();
                return;
            case 24:
                // Kind 24: a schedule load succeeded. The view switches to update mode and is
                // redrawn before the success event is built.
                BLActivityScheduleDetails bLActivityScheduleDetails = ((DeepLinkCallback) this.source).details;
                bLActivityScheduleDetails.hideProgress();
                app.api.ApiRequest scheduleRequest = (app.api.ApiRequest) this.payload;
                bLActivityScheduleDetails.viewMode = BLActivityScheduleDetails.ViewMode.UpdateView;
                bLActivityScheduleDetails.updateView();
                bLActivityScheduleDetails.hideProgress();
                AnalyticsEventRecorder scheduleEvent = bLActivityScheduleDetails.createEvent();
                scheduleEvent.putHeadParam(EventType.BL_PROFILE_SUCCESS.getValue(), "eventType");
                BLScheduleItem bLScheduleItem = bLActivityScheduleDetails.scheduleItem;
                // sourceId falls back to scheduleId when there is no item or the item has no id.
                // For example, a null scheduleItem sends scheduleId.
                if (bLScheduleItem != null && bLScheduleItem.getId() != null) {
                    scheduleEvent.putHeadParam(bLActivityScheduleDetails.scheduleItem.getId(), "sourceId");
                } else {
                    scheduleEvent.putHeadParam(bLActivityScheduleDetails.scheduleId, "sourceId");
                }
                // Duration and URL come from the completed request.
                scheduleEvent.putRequestParam(scheduleRequest.responseTime, "duration");
                scheduleEvent.putRequestParam(scheduleRequest.url, "url");
                androidx.compose.runtime.AppHelpers.putRequestParams(scheduleEvent, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 25:
                // Kind 25: bookings arrived. showHistory 0 refills bookings and sets flagOne; any
                // other value refills pendingItems and sets flagTwo. In both cases listItems is
                // replaced with the same items.
                BLMyBookingsViewActivity bLMyBookingsViewActivity = (BLMyBookingsViewActivity) ((AwsCredentialsProvider) this.source).target;
                MyBookingsRequest bookingsResponse = (MyBookingsRequest) this.payload;
                // A null response skips the list update, but the empty check, progress hide and
                // loading reset below still run.
                if (bookingsResponse != null) {
                    ArrayList bookingItems = bookingsResponse.items;
                    if (bLMyBookingsViewActivity.showHistory == 0) {
                        bLMyBookingsViewActivity.bookings.clear();
                        bLMyBookingsViewActivity.bookings.addAll(bookingItems);
                        bLMyBookingsViewActivity.filterState.flagOne = true;
                    } else {
                        bLMyBookingsViewActivity.pendingItems.clear();
                        bLMyBookingsViewActivity.pendingItems.addAll(bookingItems);
                        bLMyBookingsViewActivity.filterState.flagTwo = true;
                    }
                    bLMyBookingsViewActivity.listItems.clear();
                    bLMyBookingsViewActivity.listItems.addAll(bookingItems);
                    bLMyBookingsViewActivity.adapter.refresh();
                    bLMyBookingsViewActivity.groupByTabs.setVisibility(View.VISIBLE);
                    bLMyBookingsViewActivity.swipeRefresh.setRefreshing(false);
                }
                // The adapter's item count is compared with zero to pick between the empty message
                // and hiding it.
                if (bLMyBookingsViewActivity.adapter.getItemCount() == 0) {
                    try {
                        // Both tabs use the same no-data title; only the subtitle differs between
                        // showHistory 0 and history.
                        if (bLMyBookingsViewActivity.showHistory == 0) {
                            bLMyBookingsViewActivity.flashMessage.setTitleText(bLMyBookingsViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            bLMyBookingsViewActivity.flashMessage.setSubTitleText(bLMyBookingsViewActivity.getString(R.string.gs_activity_booking_upcomming_nodata_found));
                            bLMyBookingsViewActivity.flashMessage.refresh();
                        } else {
                            bLMyBookingsViewActivity.flashMessage.setTitleText(bLMyBookingsViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            bLMyBookingsViewActivity.flashMessage.setSubTitleText(bLMyBookingsViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_summary));
                            bLMyBookingsViewActivity.flashMessage.refresh();
                        }
                        bLMyBookingsViewActivity.flashMessage.show();
                    } catch (NullPointerException ignored) {
                    }
                } else {
                    bLMyBookingsViewActivity.flashMessage.hide(false);
                }
                bLMyBookingsViewActivity.hideProgress();
                // loading is cleared after progress is hidden, on both the null and non-null
                // response paths.
                bLMyBookingsViewActivity.loading = false;
                return;
            case 26:
                // Kind 26: the bookings load failed. The current tab's list and listItems are
                // emptied, so old rows are not shown next to the error.
                ApiException apiException = (ApiException) this.payload;
                BLMyBookingsViewActivity bLMyBookingsViewActivity2 = (BLMyBookingsViewActivity) ((AwsCredentialsProvider) this.source).target;
                bLMyBookingsViewActivity2.swipeRefresh.setRefreshing(false);
                if (bLMyBookingsViewActivity2.showHistory == 0) {
                    bLMyBookingsViewActivity2.bookings.clear();
                } else {
                    bLMyBookingsViewActivity2.pendingItems.clear();
                }
                bLMyBookingsViewActivity2.listItems.clear();
                bLMyBookingsViewActivity2.adapter.refresh();
                bLMyBookingsViewActivity2.hideProgress();
                // Code 1007 hands off to retryAuthentication and shows no message. Every other
                // code shows the exception's title and description with a retry listener of kind
                // 6.
                if (apiException.getCode() == 1007) {
                    bLMyBookingsViewActivity2.retryAuthentication();
                } else {
                    bLMyBookingsViewActivity2.flashMessage.setTitleText(apiException.getErrorTitle());
                    bLMyBookingsViewActivity2.flashMessage.setSubTitleText(apiException.getDescription());
                    bLMyBookingsViewActivity2.flashMessage.refresh();
                    bLMyBookingsViewActivity2.flashMessage.setOnButtonClickListener(new StartupCallback(this, 6));
                    bLMyBookingsViewActivity2.flashMessage.show();
                }
                bLMyBookingsViewActivity2.loading = false;
                return;
            case 27:
                // Kind 27: the home layout loaded. Tiles and background are stored before
                // renderTiles draws them, and needsReload is cleared.
                ScreenFragment screenFragment = (ScreenFragment) ((AwsCredentialsProvider) this.source).target;
                HomeLayoutRequest homeLayoutRequest = (HomeLayoutRequest) this.payload;
                screenFragment.tiles = homeLayoutRequest.tiles;
                screenFragment.backgroundConfig = homeLayoutRequest.layoutAttributes;
                screenFragment.renderTiles();
                screenFragment.finishRefresh();
                screenFragment.needsReload = false;
                // getActivity returns null when the fragment is detached. The resulting
                // NullPointerException is ignored, so the success event below is still recorded.
                try {
                    ((BaseActivity) screenFragment.getActivity()).onContentLoaded();
                } catch (NullPointerException ignored) {
                }
                screenFragment.finishRefresh();
                // A new event is built, with the module id as sourceId and the screen id as a
                // detail.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.putHeadParam(EventType.MF_SCREEN_API_SUCCESS.getValue(), "eventType");
                analyticsEvent.putHeadParam(screenFragment.getModule().getId(), "sourceId");
                EventHelpers.recordWithDetail(analyticsEvent, "screenId", homeLayoutRequest.screenId);
                return;
            case 28:
                // Kind 28: the home layout load failed.
                ApiException apiException2 = (ApiException) this.payload;
                ScreenFragment screenFragment2 = (ScreenFragment) ((AwsCredentialsProvider) this.source).target;
                try {
                    screenFragment2.finishRefresh();
                    screenFragment2.flashMessage.setTitleText(apiException2.getErrorTitle());
                    screenFragment2.flashMessage.setSubTitleText(apiException2.getDescription());
                    // The default button text is re_try. Codes 1002, 1006 and 1004 switch it to
                    // the refresh label; for example, code 1006 shows HOME_ERR_VIEW_BTN_REFRESH.
                    screenFragment2.flashMessage.setReTryButtonText(screenFragment2.getString(R.string.re_try));
                    screenFragment2.flashMessage.setOnButtonClickListener(new StartupCallback(this, 8));
                    if (apiException2.getCode() == 1002 || apiException2.getCode() == 1006 || apiException2.getCode() == 1004) {
                        screenFragment2.flashMessage.setReTryButtonText(screenFragment2.getString(R.string.HOME_ERR_VIEW_BTN_REFRESH));
                    }
                    screenFragment2.flashMessage.show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsEvent analyticsEvent2 = new AnalyticsEvent();
                analyticsEvent2.putHeadParam(EventType.MF_SCREEN_API_FAILURE.getValue(), "eventType");
                analyticsEvent2.putErrorParams(apiException2);
                analyticsEvent2.putHeadParam(screenFragment2.getModule().getId(), "sourceId");
                analyticsEvent2.recordEvent();
                analyticsEvent2.flushEvents();
                return;
            default:
                // Default branch: a favourite toggle finished. The payload Boolean is stored on
                // the stream, and the button icon is picked from the stored value, one drawable
                // for true and another for false.
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) ((CallbackAdapter) this.source).target;
                playListActivityDetail.playButton.setActivated(true);
                playListActivityDetail.progressWheel.setVisibility(View.GONE);
                playListActivityDetail.stream.setFavorite((Boolean) this.payload);
                playListActivityDetail.playButton.setImageDrawable(playListActivityDetail.getResources().getDrawable(playListActivityDetail.stream.getFavorite().booleanValue() ? 2131231393 : 2131231391, playListActivityDetail.getTheme()));
                return;
        }
    }

    /**
     * Sets the same fields as the three-argument constructor but takes payload before source; the
     * boolean is never read and only gives this overload its own signature.
     */
    public DispatchTask(int kind, Object payload, Object source, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.source = source;
    }
}
