/*
 * Routes the result of one finished API call back to the screen that started it. run() switches on
 * kind, casts owner to the callback type that branch expects, and takes the screen from that
 * callback's field; payload is read as either a response body or an ApiException. Success branches
 * store the response on the screen, refresh its views and log a session event plus an analytics
 * recorder, while failure branches show an alert or flash message, reset screen state and log the
 * error description and request url. Several branches write the shared static
 * FeatureFlags.DEFAULT.enabled, and some start a follow-on request whose result arrives as another
 * kind, such as login leading to a token request and a profile result leading to a top-ups
 * request. None of the casts is checked first, so whoever builds a task must pair kind with
 * matching owner, payload and request types or run() throws ClassCastException.
 */
package app.booking.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.ActivityBookingResult;
import com.albelix.gsActivity.entity.ActivityInfo;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.CreditsInfo;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BookingResultCode;
import com.albelix.utils.FlashMessage;

import app.account2.AccountApiRequest;
import activityapi.ActivityBookingResponse;
import activityapi.ActivityInfoResponse;
import activityapi.AvailabilityResponse;
import activityapi.TopUpsApiRequest;
import adapters.BookingsAdapter;
import adapters.DataItem;
import app.dispatch2.AgreementsCallback;
import app.api.ApiException;
import app.api.ApiRequest;
import app.auth2.MfaApiRequest;
import app.ralrilix.GSBookingState;
import app.schedule.ScheduleResponse;
import app.zensalin.BLBaseActivity;
import app.zensalin.BookingDialogListener;
import app.zensalin.ScheduleCallback;
import app.booking2.BookingFragment;
import app.booking2.CallbackHandler;
import club.Club;
import app.heartbeat.ReaderDelegate;
import app.actions.DialogActionListener;
import app.login.TaggedDispatcher;
import users.ExternalUser;
import app.flags2.FeatureFlags;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSBookRequest;
import app.ralrilix.GSBookingStatus;
import app.ralrilix.GSSessionsRequest;
import app.ralrilix.GSTokenRequest;
import app.animation.AwsCredentialsProvider;
import app.welvetra.schedule.BookingResponseHandler;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.ScheduleCallbackHandler;
import app.welvetra.schedule.ScheduleListCallbacks;
import app.welvetra.schedule.ScheduleResponseHandler;
import app.session.AppSession;
import mf.UserStore;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-request callback task; {@code kind} selects which screen and which result is handled.
 */
public final class ResponseTask implements Runnable {
    /**
     * Branch number read by run(). Values with their own case are 0 to 9 and 11 to 28. Any other
     * value, 10 included, falls to the default branch, which treats the task as a BL class booking
     * result and casts the other fields to ScheduleCallback, ScheduleResponse and ApiRequest.
     */
    public final int kind;
    /**
     * The callback object that started the request; each branch reaches its screen through this,
     * for example ScheduleResponseHandler.details or AwsCredentialsProvider.target.
     */
    public final Object owner;
    /**
     * The response body or the ApiException for the request.
     */
    public final Object payload;
    /**
     * The ApiRequest that produced the result, used for its url and for analytics.
     */
    public final Object request;

    /**
     * Stores the four values as given, with no null or type checks. A mismatch between kind and
     * the objects passed is found only when run() casts them.
     */
    public ResponseTask(Object owner, Object payload, Object request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.request = request;
    }

    /**
     * Reads and writes fields and views of the screen reached through owner, and nothing here
     * switches threads. It must therefore be invoked on the thread Android allows to touch those
     * views, the main thread.
     */
    @Override
    public final void run() {
        switch (kind) {
            // ── 20: schedule item reloaded ───────────────────────────────────
            case 20: {
                // Sets the shared flag before any screen work. The details branches 13, 16, 17,
                // 18, 19, 21, 11 and 12 also set it true, while the list branch 22 sets it false
                // after loading.
                FeatureFlags.DEFAULT.enabled = true;
                GSActivityScheduleDetails details = ((ScheduleResponseHandler) owner).details;
                details.hideProgress();
                // A null payload keeps the current scheduleItem, but the view is still refreshed
                // and the success event is still posted below.
                GSScheduleItem item = ((GSScheduleItem) payload);
                if (item != null) {
                    // carry over any already-selected options before replacing the item
                    if (details.scheduleItem != null && (item.showPay || item.showBook)) {
                        item.setSelectedLoyalty(details.scheduleItem.getSelectedLoyalty());
                        item.setSelectedCashLess(details.scheduleItem.getSelectedCashLess());
                        item.setEnableCashlessInInterface(details.scheduleItem.isEnableCashlessInInterface());
                        item.setEnableLoyaltyInInterface(details.scheduleItem.isEnableLoyaltyInInterface());
                    }
                    // Example: if the old item had loyalty selected and the new one has showBook
                    // true, the new item keeps that selection. If the new item has neither showPay
                    // nor showBook set, it replaces the old one with its own defaults.
                    details.scheduleItem = item;
                }
                details.refreshView();
                // Posts BOOKING_LIST_SUCCESS with the url of the request that produced this
                // result. The other details branches make the same call for price, info and
                // booking results, each with its own code.
                GSActivityScheduleDetails.postDeepLinkRedirect(details, BookingResultCode.BOOKING_LIST_SUCCESS, ((ApiRequest) request).url);
                break;
            }

            // ── 22: schedule list loaded ─────────────────────────────────────
            case 22: {
                // The list screen is reached through ScheduleListCallbacks.list. Here payload is
                // the finished GSSessionsRequest, whose sessions and globalInfo fields carry the
                // data.
                final GSActivityScheduleList list = ((ScheduleListCallbacks) owner).list;
                final GSSessionsRequest response = (GSSessionsRequest) payload;
                // The request may supply a null sessions list, so each use of it below checks for
                // null first.
                list.scheduleItems = response.sessions;
                list.globalInfo = response.globalInfo;
                // Search is offered only when at least one session came back, so a null or empty
                // result disables it.
                if (list.scheduleItems != null && list.scheduleItems.size() > 0) {
                    list.searchEnabled = true;
                } else {
                    list.searchEnabled = false;
                }
                // The options menu is rebuilt here only while pendingRefresh is false, which makes
                // the search state set above visible. With a refresh pending, the menu is left as
                // it is.
                if (!list.pendingRefresh) {
                    list.invalidateOptionsMenu();
                }
                // Filtering runs after scheduleItems is replaced, so it works on the list just
                // loaded rather than the previous one.
                list.filterItems();
                list.swipeRefreshLayout.setRefreshing(false);
                // A session event with LIST_SUCCESS. The mod and scopeId params are added only
                // when the screen has a module.
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.LIST_SUCCESS);
                if (list.getModule() != null) {
                    sessionEvent.putLongParam("mod", list.getModule().getId());
                    // This call runs only when getModule() is not null.
                    sessionEvent.putStringParam("scopeId", list.getModule().getParam1());
                }
                sessionEvent.execute();
                // For an empty result, layoutType 0 shows the general empty texts and any other
                // layoutType shows the specific-list texts. The retry text is cleared, so the
                // empty message offers no retry.
                if (list.scheduleItems == null || list.scheduleItems.size() == 0) {
                    if (list.layoutType == 0) {
                        list.flashMessage.setTitleText(list.getString(R.string.GS_LIST_NEWMSGTITLE_EMPTY));
                        list.flashMessage.setSubTitleText(list.getString(R.string.GS_LIST_NEW_MSG_EMPTY));
                    }
                    else {
                        list.flashMessage.setTitleText(list.getString(R.string.GS_SPECIFIC_LIST_MSGTITLE_EMPTY));
                        list.flashMessage.setSubTitleText(list.getString(R.string.GS_SPECIFIC_LIST_MSG_EMPTY));
                    }
                    list.flashMessage.clearRetryText();
                    list.flashMessage.show();
                }
                list.hideProgress();
                // Cleared once the list is loaded, the opposite of the details branches, which set
                // it true.
                FeatureFlags.DEFAULT.enabled = false;
                list.updateBookingButton();
                // loginPrompted makes the login prompt appear at most once for this list screen
                // when the capabilities require login, even if the list reloads.
                if (AppCapabilities.getInstance().isLoginRequired() && !list.loginPrompted) {
                    list.loginPrompted = true;
                    list.promptLogin();
                }
                // The analytics head carries GS_CLASS_LIST_SUCCESS, and booking params come from
                // the first session only. With no sessions, no booking params are added.
                final AnalyticsEventRecorder gsListRecorder = list.createRecorder((GSBaseRequest) request);
                gsListRecorder.putHeadParam(AnalyticsEventType.GS_CLASS_LIST_SUCCESS.getValue(), "eventType");
                if (list.scheduleItems != null && !list.scheduleItems.isEmpty()) {
                    final GSScheduleItem firstItem = (GSScheduleItem) list.scheduleItems.get(0);
                    if (firstItem != null) {
                        list.addBookingParams(firstItem, gsListRecorder);
                    }
                }
                // sourceId is left null for this list event, whereas the item branches put the
                // item id there.
                gsListRecorder.putHeadParam(null, "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(gsListRecorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                break;
            }

            // ── 23: schedule list failure ────────────────────────────────────
            case 23: {
                // Failure path for the list. payload is the ApiException, and request is the
                // failed ApiRequest whose url is logged.
                final ApiRequest apiRequest = (ApiRequest) request;
                final GSActivityScheduleList list = ((ScheduleListCallbacks) owner).list;
                // Nulling the adapter items before refreshItems clears rows from an earlier load,
                // so the error message is not shown over old sessions.
                list.scheduleAdapter.items = null;
                list.scheduleAdapter.refreshItems();
                list.searchEnabled = false;
                list.swipeRefreshLayout.setRefreshing(false);
                final FlashMessage flashMessage = list.flashMessage;
                final ApiException ex = (ApiException) payload;
                flashMessage.setTitleText(ex.getErrorTitle());
                list.flashMessage.setSubTitleText(ex.getDescription());
                // Error code 1005 gets no retry button. For other codes, the button is labelled
                // and wired to a CallbackHandler built with this task and kind 16.
                if (ex.getCode() != 1005) {
                    list.flashMessage.setReTryButtonText(list.getString(R.string.re_try));
                    list.flashMessage.setOnButtonClickListener(new CallbackHandler(this, 16));
                }
                list.flashMessage.show();
                // Resets search state before the menu is rebuilt, so the menu reflects the
                // disabled search and the old query is dropped for the next load.
                list.pendingRefresh = false;
                list.searchQuery = null;
                list.invalidateOptionsMenu();
                list.hideProgress();
                // LIST_ERROR session event carrying the error description as err and the request
                // url as rURL, plus the module ids when a module exists.
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.LIST_ERROR);
                final Module module = list.getModule();
                sessionEvent.putStringParam("err", ex.getDescription());
                sessionEvent.putStringParam("rURL", apiRequest.url);
                if (module != null) {
                    // This line runs only after the module null check.
                    sessionEvent.putStringParam("scopeId", list.getModule().getParam1());
                    sessionEvent.putLongParam("mod", list.getModule().getId());
                }
                sessionEvent.execute();
                // Unlike the success path, failure recorders call recordEvent and flushEvents
                // explicitly after the error params are added.
                final AnalyticsEventRecorder gsRecorder = list.createRecorder((GSBaseRequest) apiRequest);
                gsRecorder.putErrorParams(ex);
                gsRecorder.putHeadParam(AnalyticsEventType.GS_CLASS_LIST_FAILURE.getValue(), "eventType");
                gsRecorder.putHeadParam(null, "sourceId");
                gsRecorder.recordEvent();
                gsRecorder.flushEvents();
                break;
            }

            // ── 24: profile fetch failed ─────────────────────────────────────
            case 24: {
                ((HostActivity) ((AgreementsCallback) owner).target).hideLoading();
                // The owner here is an AgreementsCallback whose target must be a HostActivity. The
                // loading indicator is hidden before the failure is logged.
                AnalyticsEventRecorder recorder = ((HostActivity) ((AgreementsCallback) owner).target).createRecorder();
                recorder.putErrorParams((ApiException) payload);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_FAILURE,
                        recorder, "eventType", "sourceId", null);
                // putEventType sets MF_PROFILE_FAILURE under "eventType" with a null "sourceId".
                // putResponseParams gets false here, while the successful MF lookup in branch 2
                // passes true to the recorder's own putResponseParams.
                androidx.compose.runtime.AppHelpers.putResponseParams(recorder, (MfaApiRequest) request, false);
                break;
            }

            // ── 25: user profile loaded ──────────────────────────────────────
            case 25: {
                // The owner is an AwsCredentialsProvider whose target must be the top-ups screen.
                // payload is the CreditsInfo, or null.
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) ((AwsCredentialsProvider) owner).target;
                activity.creditsInfo = (CreditsInfo) payload;
                ViewGroup wrapper = (ViewGroup) activity.findViewById(R.id.profile_wrapper);
                // Missing credits info hides the balance panel, but the top-ups request below is
                // still sent.
                if (activity.creditsInfo == null) {
                    wrapper.setVisibility(View.GONE);

                } else {
                    TextView creditView = (TextView) activity.findViewById(R.id.current_balance);
                    // A null balance inside creditsInfo throws NullPointerException from this
                    // block. The catch then shows a zero amount in the error colour and hides the
                    // panel.
                    try {
                        wrapper.setVisibility(View.VISIBLE);
                        creditView.setText(activity.creditsInfo.balance.getTotalCashLessToDisplay());
                    } catch (NullPointerException pe) {
                        // The fallback formats 0 in the UK currency, GBP, using the default
                        // locale's currency layout. In a UK locale this shows as £0.00.
                        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                        Currency ukCurrency = Currency.getInstance(
                                Currency.getInstance(Locale.UK).getCurrencyCode());
                        numberFormat.setCurrency(ukCurrency);
                        creditView.setText(numberFormat.format(0L));
                        creditView.setTextColor(AppCapabilities.getTheme().getErrorColor());
                        wrapper.setVisibility(View.GONE);
                    }
                }
                // The top-ups request is chained after the profile result. Its listener is
                // CallbackHandler kind 19, which hands the list to ResponseTask 27, and the 3 is
                // passed into the TopUpsApiRequest constructor.
                TopUpsApiRequest topUpsRequest = new TopUpsApiRequest(new CallbackHandler(activity, 19), 3);
                // The request starts with an empty property list, and its url is the session's
                // base URL followed by "/api/gettopups".
                topUpsRequest.properties = new ArrayList<>();
                topUpsRequest.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(),
                        "/api/gettopups");
                topUpsRequest.requestMethod = 1;
                // getModule() must be non-null here, because its provider id is read without the
                // module check the session events use elsewhere.
                topUpsRequest.providerId = activity.getModule().getProviderIdAsString();
                topUpsRequest.execute();
                // There is no hideProgress here. The progress indicator stays until the chained
                // top-ups result reaches branch 27 or 28, which hide it.
                AnalyticsEventRecorder recorder = activity.createRecorder((GSBaseRequest) request);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_USER_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                break;
            }
            // ── 26: user profile failed ──────────────────────────────────────
            case 26: {
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) ((AwsCredentialsProvider) owner).target;
                // On profile failure the top-ups list is cleared and, unlike branch 25, no top-ups
                // request is chained.
                activity.creditsAdapter.items = null;
                activity.creditsAdapter.refresh();
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) payload;
                GSTopUpCreditsActivity.showFlashMessage(activity, exception.getErrorTitle(), exception.getDescription());
                // Same LIST_ERROR session event shape as the list failure branch: err and rURL,
                // plus scopeId and mod when there is a module.
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.LIST_ERROR);
                Module module = activity.getModule();
                sessionEvent.putStringParam("err", exception.getDescription());
                ApiRequest apiRequest = (ApiRequest) request;
                sessionEvent.putStringParam("rURL", apiRequest.url);
                if (module != null) {
                    sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                    sessionEvent.putLongParam("mod", activity.getModule().getId());
                }
                sessionEvent.execute();
                // Failure recorder for the profile call, tagged GS_USER_PROFILE_FAILURE and
                // recorded and flushed at once.
                AnalyticsEventRecorder profileRecorder = activity.createRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(
                        AnalyticsEventType.GS_USER_PROFILE_FAILURE, profileRecorder, "eventType", "sourceId", null);
                profileRecorder.putErrorParams(exception);
                profileRecorder.recordEvent();
                profileRecorder.flushEvents();
                break;
            }
            // ── 27: top-ups loaded ───────────────────────────────────────────
            case 27: {
                // The owner's target must be the top-ups screen, as with the kind 19 handler built
                // in branch 25. payload is the raw list of top-ups handed to the adapter.
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) ((CallbackHandler) owner).target;
                activity.creditsAdapter.items = (ArrayList) payload;
                activity.creditsAdapter.refresh();
                activity.swipeRefreshLayout.setRefreshing(false);
                // Hides the progress that has been showing since the profile request, ending the
                // profile-then-top-ups sequence.
                activity.hideProgress();
                AnalyticsEventRecorder topUpsRecorder = activity.createRecorder((GSBaseRequest) request);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_TOPUPS_SUCCESS, topUpsRecorder, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putRequestParams(topUpsRecorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                break;
            }
            // ── 28: top-ups failed ───────────────────────────────────────────
            case 28: {
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) ((CallbackHandler) owner).target;
                // Clears the adapter before the error is shown, so old top-ups do not stay visible
                // next to the failure message.
                activity.creditsAdapter.items = null;
                activity.creditsAdapter.refresh();
                activity.hideProgress();
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException topUpsEx = (ApiException) payload;
                GSTopUpCreditsActivity.showFlashMessage(activity, topUpsEx.getErrorTitle(), topUpsEx.getDescription());
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.LIST_ERROR);
                Module module = activity.getModule();
                sessionEvent.putStringParam("err", topUpsEx.getDescription());
                ApiRequest apiRequest = (ApiRequest) request;
                sessionEvent.putStringParam("rURL", apiRequest.url);
                if (module != null) {
                    // This line runs only after the module null check.
                    sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                    sessionEvent.putLongParam("mod", activity.getModule().getId());
                }
                sessionEvent.execute();
                AnalyticsEventRecorder topUpsRecorder = activity.createRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_TOPUPS_FAILURE, topUpsRecorder, "eventType", "sourceId", null);
                topUpsRecorder.putErrorParams(topUpsEx);
                topUpsRecorder.recordEvent();
                topUpsRecorder.flushEvents();
                break;
            }
            // ── 0: login API – success ───────────────────────────────────────
            case 0: {
                // Login success. payload is the ExternalUser returned by the login call, and owner
                // is a LoginCallback holding the login screen.
                final ApiRequest apiRequest = (ApiRequest) request;
                final LoginCallback loginCallback = (LoginCallback) owner;

                GSLoginActivity activity = loginCallback.activity;
                final Club currentClub = AppSession.getInstance().getClub();
                // Without a current club that has an account id, this branch does nothing: no user
                // is stored, no analytics are sent and no token is requested.
                if (currentClub != null && currentClub.getAccountId() != null) {
                    // Builds the user from the response plus the credentials held on the screen,
                    // the module's provider id and the club's account id. The token request below
                    // reads the user name and password back from this object.
                    activity.externalUser = ((ExternalUser) payload)
                            .withUserName(activity.username)
                            .withPassword(activity.password)
                            .withProviderId(activity.getModule().getProviderIdAsString())
                            .withAccountId(currentClub.getAccountId());
                    AnalyticsEventRecorder recorder = activity.createRecorder((GSBaseRequest) apiRequest);
                    androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_LOGIN_SUCCESS, recorder, "eventType", "sourceId", null);
                    recorder.putRequestParam(Boolean.TRUE, "success");
                    recorder.putRequestParam(200, "httpStatus");
                    recorder.putRequestParam(null, "body");
                    recorder.putHeadParam(activity.externalUser.getMemberId(), "externalIdentityId");
                    // The user name is recorded under the "username" key.
                    recorder.putHeadParam(activity.externalUser.getUserName(), "username");
                    recorder.putRequestParam(null, "params");
                    // Only the part before the first "?" is logged, so "/login?a=1" is recorded as
                    // "/login" and query parameters stay out of analytics.
                    recorder.putRequestParam(apiRequest.url.split("\\?")[0], "url");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    UserStore.getMFUserForCurrentAccount();
                    // Chains the token request with a NavigateCheckoutAction of kind 1 on the same
                    // login screen. Branch 1 handles a token result whose owner is a
                    // NavigateCheckoutAction.
                    final GSTokenRequest tokenRequest = new GSTokenRequest(new NavigateCheckoutAction(activity, 1));
                    tokenRequest.providerId = activity.getModule().getProviderIdAsString();
                    // The credentials are sent as the "user" and "pw" params, read back from
                    // externalUser, which was built from the screen's fields just above.
                    tokenRequest.putStringParam("user", activity.externalUser.getUserName());
                    tokenRequest.putStringParam("pw", activity.externalUser.getPassword());
                    tokenRequest.anonymousAllowed = true;
                    tokenRequest.execute();
                }
                break;
            }
            // ── 1: login token API – success ─────────────────────────────────
            case 1: {
                // Token success. payload is the completed GSTokenRequest, and its jwtToken is
                // handed to the login screen's fetchToken.
                UserStore.getMFUserForCurrentAccount();
                final NavigateCheckoutAction checkoutAction = ((NavigateCheckoutAction) owner);
                final GSTokenRequest tokenRequest = (GSTokenRequest) payload;
                checkoutAction.activity.fetchToken(tokenRequest.jwtToken);
                AnalyticsEventRecorder recorder = checkoutAction.activity.createRecorder((GSBaseRequest) request);
                recorder.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                // sourceId is the fixed text "fetchTokenForLogin", which marks the token call made
                // during login.
                recorder.putHeadParam("fetchTokenForLogin", "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                break;
            }

            // ── 2: MF user lookup – success ──────────────────────────────────
            case 2: {
                // MF user lookup success. The accessToken stored on the LoginCallback and the
                // member id from payload are added to the user built in branch 0.
                LoginCallback loginCallback = (LoginCallback) owner;

                GSLoginActivity activity = loginCallback.activity;
                // Any exception in this branch, whether from the login steps or from analytics,
                // ends it without rethrowing. The screen is left as it was at that point.
                try {
                    ExternalUser mfUser = (ExternalUser) payload;
                    // A null lookup result skips saving and completing login, but the analytics
                    // below still run, using the earlier externalUser.
                    if (mfUser != null) {
                        ExternalUser updatedUser = activity.externalUser
                                .withAccessToken(loginCallback.accessToken)
                                .withMfUserId(mfUser.getMemberId());
                        try {
                            // Blocks for up to 10000 ms (ten seconds) waiting for the save. An
                            // interrupt, a save failure or a timeout is ignored, and login
                            // continues with the updated user.
                            AppUserRepository.getInstance().saveModelAsync(updatedUser).get(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        }
                        activity.externalUser = updatedUser;
                        AccountApiRequest.logout();
                        GSLoginActivity.completeLogin(activity);
                    }
                    AnalyticsEventRecorder recorder = activity.createRecorder();
                    recorder.putHeadParam(AnalyticsEventType.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    recorder.putHeadParam(null, "sourceId");
                    recorder.putRequestParam(null, "body");
                    recorder.putRequestParam(null, "params");
                    // The same member id is sent twice, as memberId and as externalIdentityId.
                    // putResponseParams then receives true to mark success.
                    recorder.putHeadParam(activity.externalUser.getMemberId(), "memberId");
                    recorder.putHeadParam(activity.externalUser.getMemberId(), "externalIdentityId");
                    recorder.putResponseParams((MfaApiRequest) request, true);
                    recorder.recordEvent();
                    recorder.flushEvents();
                } catch (Exception e) {
                }
                break;
            }
            // ── 3: bookings list loaded ──────────────────────────────────────
            case 3: {
                // Bookings list success. The owner is a TaggedDispatcher whose target is the
                // BookingsController, and payload is a DataItem page.
                final ApiRequest apiRequest = (ApiRequest) request;
                final TaggedDispatcher dispatcher = (TaggedDispatcher) owner;
                final BookingsController bookingsController = (BookingsController) dispatcher.target;
                final DataItem response = (DataItem) payload;
                if (response != null) {
                    // Stores the response's nextUrl as nextPageUrl and swaps the adapter's
                    // dataItem before notifying it, so the list redraws from the new page.
                    bookingsController.nextPageUrl = response.nextUrl;
                    final BookingsAdapter adapter = bookingsController.adapter;
                    Integer.toString(adapter.getItems().size());
                    adapter.dataItem = response;
                    adapter.notifyDataSetChanged();
                    bookingsController.emptyView.setVisibility(View.VISIBLE);
                    bookingsController.swipeRefreshLayout.setRefreshing(false);
                }
                // updateView and the success post run even when the response is null.
                bookingsController.updateView();
                BookingsController.postBookingEvent(bookingsController, BookingResultCode.BOOKING_LIST_SUCCESS, apiRequest.url);
                final AnalyticsEventRecorder recorder2 = bookingsController.createRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_MYBOOKINGS_SUCCESS, recorder2, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder2, "success", Boolean.valueOf(true), 200, "httpStatus");
                break;
            }

            // ── 4: bookings list failure ─────────────────────────────────────
            case 4: {
                final ApiRequest apiRequest = (ApiRequest) request;
                final TaggedDispatcher dispatcher = (TaggedDispatcher) owner;
                final BookingsController bookingsController = (BookingsController) dispatcher.target;
                bookingsController.swipeRefreshLayout.setRefreshing(false);
                final ApiException exception = (ApiException) payload;
                // Code 1007 hands off to handleSessionExpired and shows no retry message. Other
                // codes show the error with a retry button wired to ReaderDelegate kind 24. The
                // error is posted in both cases.
                if (exception.getCode() == 1007) {
                    bookingsController.handleSessionExpired();
                }
                else {
                    bookingsController.retryMessage.setTitleText(exception.getErrorTitle());
                    bookingsController.retryMessage.setSubTitleText(exception.getDescription());
                    bookingsController.retryMessage.retryLayout.setVisibility(View.VISIBLE);
                    bookingsController.retryMessage.setOnButtonClickListener(new ReaderDelegate(this, 24));
                    bookingsController.retryMessage.show();
                }
                BookingsController.postBookingError(bookingsController, BookingResultCode.BOOKING_LIST_ERROR, exception.getDescription(), apiRequest.url);
                final AnalyticsEventRecorder recorder3 = bookingsController.createRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_MYBOOKINGS_FAILURE, recorder3, "eventType", "sourceId", null);
                recorder3.putErrorParams(exception);
                recorder3.recordEvent();
                recorder3.flushEvents();
                break;
            }
            // ── 7: multi-day availability loaded ─────────────────────────────
            case 7:
            {
                // Multi-day slot picker success. The owner is a ReaderDelegate whose target is the
                // SlotPickerActivity, and the local request shadows the field with its ApiRequest
                // cast.
                ReaderDelegate dispatcher = (ReaderDelegate) owner;
                SlotPickerActivity activity = (SlotPickerActivity) dispatcher.target;
                ApiRequest request  = (ApiRequest) this.request;
                activity.hideProgress();
                AvailabilityResponse availabilityResponse = (AvailabilityResponse) payload;
                activity.schedule = availabilityResponse.schedule;
                // Slots are drawn only when a schedule came back with at least one slot. Otherwise
                // the no-data message is added below.
                if (activity.schedule != null && activity.schedule.slots.size()!=0) {
                    // Cell height is the normal slot height unless the module shows density and
                    // this schedule has showDensity. Only when both are true is the larger
                    // dimension used.
                    int cellHeight = (int) activity.getResources()
                            .getDimension(R.dimen.gs_slot_height);
                    if (activity.getModule()
                            .getShowActivityDensity() && activity.schedule.showDensity){
                        cellHeight = (int) activity.getResources()
                                .getDimension(R.dimen.gs_slot_height_large);
                    }

                    activity.slotPicker.slotHeight = cellHeight;
                    // multiDay switches the picker into allDayMode. Otherwise allDayMode keeps its
                    // earlier value.
                    if (activity.schedule.multiDay) {
                        activity.slotPicker.allDayMode = true;
                    }
                    activity.slotAdapter.schedule = activity.schedule;
                    int dayCount = activity.slotAdapter.getDayCount();
                    // One label per day in the adapter's range, formatted "dd-M-yy": a two-digit
                    // day, the month number without padding and a two-digit year.
                    DateFormat formatter = new SimpleDateFormat("dd-M-yy");
                    activity.slotAdapter.dateLabels = new ArrayList<>();
                    for (int dayIndex = 0; dayIndex < dayCount; dayIndex++) {
                        // Cloning startDate leaves the adapter's own Calendar unchanged. A
                        // day-of-month past the month end relies on the lenient Calendar rolling
                        // over: day 30 of a 31-day month plus index 3 gives 33, which becomes day
                        // 2 of the next month.
                        Calendar cal = (Calendar) activity.slotAdapter.startDate.clone();
                        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + dayIndex);
                        String dateLabel = formatter.format(cal.getTime());
                        activity.slotAdapter.dateLabels.add(dateLabel);
                    }

                    // showSlots receives the schedule's slot values and the currently selected
                    // slotItem, and invalidate then redraws the picker.
                    activity.slotPicker.showSlots(activity.schedule.slots.values(), activity.slotItem);
                    activity.slotPicker.invalidate();
                    activity.slotPicker.needsLayout = false;
                    activity.fetchRequested = false;

                    api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.ACTIVITY_AVAILABILITY_SUCCESS);
                    Module module = activity.getModule();
                    sessionEvent.putStringParam("rURL", request.url);

                    if (module != null) {
                        sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                        sessionEvent.putLongParam("mod", activity.getModule().getId());
                    }
                    sessionEvent.execute();
                    AnalyticsEventRecorder recorder = activity.createRecorder((GSBaseRequest) request);
                    recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");

                    // Booking params come from activityItem, while sourceId is activityInfo.id.
                    // Both must therefore be set on the screen when slots arrive.
                    activity.addBookingParams(activity.activityItem, recorder);

                    recorder.putHeadParam(activity.activityInfo.id, "sourceId");


                    androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                } else {

                    // A new FlashMessage is created and added to the container for this result,
                    // rather than reusing one held by the screen.
                    FlashMessage flashMessage = new FlashMessage(activity, null);
                    flashMessage.setSubTitleText(activity.getResources()
                            .getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    ((ViewGroup) activity.findViewById(R.id.container)).addView(flashMessage);
                    flashMessage.show();
                }

            } break;
            // ── 8: multi-day availability failure ────────────────────────────
            case 8:
            {
                ApiRequest apiRequest = (ApiRequest) request;
                SlotPickerActivity activity = (SlotPickerActivity) ((ReaderDelegate) owner).target;
                // fetchRequested is cleared before the error handling below, on both the 1007 path
                // and the message path.
                activity.fetchRequested = false;
                activity.hideProgress();
                ApiException exception = (ApiException) payload;
                // Code 1007 clears the stored provider token and removes the user for this
                // provider, showing no message. Other codes get a FlashMessage whose retry button
                // is wired to AgreementsCallback kind 5.
                if (exception.getCode() == 1007) {
                    ActivityUtils.setProviderToken(activity.getModule().getProviderIdAsString(), null);
                    UserStore.removeUserByProvider(activity.getModule().getProviderIdAsString());
                } else {
                    FlashMessage flashMessage = new FlashMessage(activity, null);
                    flashMessage.setTitleText(exception.getErrorTitle());
                    flashMessage.setSubTitleText(exception.getDescription());
                    flashMessage.setOnButtonClickListener(new AgreementsCallback(this, 5));
                    ((ViewGroup) activity.findViewById(R.id.container)).addView(flashMessage);
                    flashMessage.show();
                }
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.ACTIVITY_AVAILABILITY_ERROR);
                Module module = activity.getModule();
                sessionEvent.putStringParam("err", exception.getDescription());
                sessionEvent.putStringParam("rURL", apiRequest.url);
                if (module != null) {
                    sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                    sessionEvent.putLongParam("mod", activity.getModule().getId());
                }
                sessionEvent.execute();
                AnalyticsEventRecorder recorder = activity.createRecorder((GSBaseRequest) apiRequest);
                recorder.putErrorParams(exception);
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                ActivityInfo activityInfo = activity.activityInfo;
                String activityId;
                // activityInfo may be null or have no id. Only with both present are sourceId and
                // booking params added; otherwise sourceId is logged as that null or missing id.
                if (activityInfo != null && (activityId = activityInfo.id) != null) {
                    recorder.putHeadParam(activityId, "sourceId");
                    activity.addBookingParams(activity.activityItem, recorder);
                } else {
                    recorder.putHeadParam(activityInfo != null ? activityInfo.id : null, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 6: single-day availability failure ───────────────────────────
            case 6:
            {
                ApiRequest apiRequest = (ApiRequest) request;
                // Single-day picker. The owner is a SlotPickerHolder whose activity field is the
                // screen, and the selection is reset here on failure just as on success.
                SingleDaySlotPickerActivity activity = ((SlotPickerHolder) owner).activity;
                activity.fetchRequested = false;
                activity.hideProgress();
                activity.resetSelection();

                activity.getFlashMessage().setTitleText(((ApiException) payload).getErrorTitle());
                activity.getFlashMessage().setSubTitleText(((ApiException) payload).getDescription());

                // Code 1007 removes the stored user for the provider, logs GS_FORCED_LOGOUT and
                // turns the flash button into "Login" wired to TaggedDispatcher kind 23. Other
                // codes wire the button to AgreementsCallback kind 4. The title and description
                // set above show in both cases.
                if (((ApiException) payload).getCode() == 1007) {
                    UserStore.removeUserByProvider(activity.getModule().getProviderIdAsString());

                    final AnalyticsEventRecorder recorder1 = activity.createRecorder();
                    recorder1.putHeadParam(AnalyticsEventType.GS_FORCED_LOGOUT.getValue(), "eventType");
                    recorder1.recordEvent();
                    recorder1.flushEvents();
                    activity.getFlashMessage().setButtonText("Login");
                    activity.getFlashMessage().setOnButtonClickListener(new TaggedDispatcher(this, 23));
                } else {
                    activity.getFlashMessage().setOnButtonClickListener(new AgreementsCallback(this, 4));
                }
                activity.getFlashMessage().show();
                api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.ACTIVITY_AVAILABILITY_ERROR);
                Module module = activity.getModule();
                sessionEvent.putStringParam("err", ((ApiException) payload).getDescription());
                sessionEvent.putStringParam("rURL", apiRequest.url);
                if (module != null) {
                    sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                    sessionEvent.putLongParam("mod", activity.getModule().getId());
                }
                // activityId comes from activityItem without a null check, so activityItem must be
                // set before this request.
                sessionEvent.putStringParam("activityId", activity.activityItem.getId());
                sessionEvent.execute();

                final AnalyticsEventRecorder recorder2 = activity.createRecorder((GSBaseRequest) apiRequest);
                recorder2.putHeadParam(AnalyticsEventType.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                recorder2.putHeadParam(activity.activityItem.getId(), "sourceId");
                activity.addItemDetails(activity.activityItem, recorder2);
                recorder2.putErrorParams((ApiException) payload);
                recorder2.recordEvent();
                recorder2.flushEvents();
                break;
            }
            // ── 5: single-day availability loaded ────────────────────────────
            case 5:
            {
                ApiRequest apiRequest = (ApiRequest) request;
                SingleDaySlotPickerActivity activity = ((SlotPickerHolder) owner).activity;
                activity.hideProgress();
                activity.fetchRequested = false;
                activity.resetSelection();
                AvailabilityResponse response = (AvailabilityResponse) payload;
                // response.availability is read without a check, so a non-null response must carry
                // availability. A null response or zero slots shows the no-data message.
                if(response == null || response.availability.slots.size() == 0)
                {
                    activity.getFlashMessage().setSubTitleText(activity.getResources().getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    activity.getFlashMessage().show();
                }
                else {
                    Long cacheKey = response.availability.cacheKey;
                    if (cacheKey != (Long) activity.swipeManager.tag) {
                        activity.swipeManager.buildCalendar(cacheKey);
                        activity.timeline.invalidate();
                    }

                    // Same height rule as the multi-day picker, except that the density flag comes
                    // from this day's availability.
                    int cellHeight = (int) activity.getResources().getDimension(R.dimen.gs_slot_height);
                    if (activity.getModule().getShowActivityDensity() && response.availability.showDensity) {
                        cellHeight = (int) activity.getResources().getDimension(R.dimen.gs_slot_height_large);
                    }
                    activity.singleDayView.slotHeight = cellHeight;
                    // Availability is cached under the day index as a string, and slotKeys records
                    // those keys in arrival order for eviction.
                    activity.slotCache.put(Integer.toString(response.dayIndex), response.availability);
                    ArrayList slotList = new ArrayList<>(response.availability.slots.values());
                    activity.slotAdapter.availability = response.availability;
                    activity.slotAdapter.slots = slotList;
                    activity.slotKeys.add(Integer.toString(response.dayIndex));
                    // keep at most six days of availability cached
                    if (activity.slotCache.size() > 6) {
                        // Example: with six days cached, loading a seventh makes the size 7, so
                        // the oldest key is polled and removed, leaving six.
                        String key = (String) activity.slotKeys.poll();
                        activity.slotCache.remove(key);
                    }
                    activity.singleDayView.setLoading(false);
                    activity.showSlots(slotList);
                    activity.singleDayView.invalidate();
                    api.ApiRequest sessionEvent = new api.ApiRequest(BookingResultCode.ACTIVITY_AVAILABILITY_SUCCESS);

                    Module module = activity.getModule();
                    sessionEvent.putStringParam("rURL", apiRequest.url);
                    if (module != null) {
                        sessionEvent.putStringParam("scopeId", activity.getModule().getParam1());
                        sessionEvent.putLongParam("mod", activity.getModule().getId());
                    }
                    // Both single-day branches send activityId as an extra session-event param,
                    // which the multi-day branches do not.
                    sessionEvent.putStringParam("activityId", activity.activityItem.getId());
                    sessionEvent.execute();

                    AnalyticsEventRecorder recorder = activity.createRecorder((GSBaseRequest) apiRequest);
                    recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                    activity.addItemDetails(activity.activityItem, recorder);
                    recorder.putHeadParam(activity.activityItem.getId(), "sourceId" );
                    androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.valueOf(true), 200, "httpStatus");
                }
                break;
            }
            // ── 13: cancel failure ───────────────────────────────────────────
            case 13:
            {
                // Cancel failure on the details screen. After the alert, refreshDetails reloads
                // the screen.
                FeatureFlags.DEFAULT.enabled = true;
                GSActivityScheduleDetails asd = ((ScheduleResponseHandler) owner).details;
                asd.hideProgress();
                ApiException apiException = (ApiException) payload;
                GSActivityScheduleDetails.showAlert(asd, apiException);
                asd.refreshDetails();
                GSActivityScheduleDetails.postError(asd, BookingResultCode.CANCEL_ERROR, apiException.getDescription(), ((ApiRequest) request).url);
                AnalyticsEventRecorder recorder = asd.createRequestEvent((GSBaseRequest) request);
                recorder.putHeadParam(AnalyticsEventType.GS_CANCEL_FAILURE.getValue(), "eventType");
                // scheduleItem.getId() is read without a null check here, so this branch needs a
                // schedule item on the screen.
                recorder.putHeadParam(asd.scheduleItem.getId(), "sourceId");
                asd.addBookingParams(asd.scheduleItem, recorder);
                recorder.putErrorParams(apiException);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 16: activity info loaded ─────────────────────────────────────
            case 16:
            {
                // Activity info success. payload carries a new scheduleItem and globalInfo for the
                // details screen.
                ApiRequest apiRequest = (ApiRequest) request;
                ActivityInfoResponse info = (ActivityInfoResponse) payload;
                FeatureFlags.DEFAULT.enabled = true;
                ScheduleCallbackHandler callback = (ScheduleCallbackHandler) owner;
                GSActivityScheduleDetails details = callback.details;
                // The slot chosen on the previous item is carried onto the new one; with no
                // previous item, the slot is set to null. info.scheduleItem must be non-null for
                // setSlot to work.
                GSSlot slot = null;
                if (details.scheduleItem != null) {
                    slot = details.scheduleItem.getSlot();
                }
                details.scheduleItem = info.scheduleItem;
                info.scheduleItem.setSlot(slot);
                details.globalInfo = info.globalInfo;
                details.hideProgress();
                details.refreshView();
                GSActivityScheduleDetails.postDeepLinkRedirect(details, BookingResultCode.ACTIVITY_INFO_SUCCESS, apiRequest.url);
                // sendAnalytics receives the request directly, whereas the other details branches
                // build a recorder here.
                details.sendAnalytics(apiRequest);
                details.updateLinkedMemberView();
                break;
            }
            // ── 17: activity info failure ────────────────────────────────────
            case 17:
            {
                FeatureFlags.DEFAULT.enabled = true;
                GSActivityScheduleDetails details = ((ScheduleCallbackHandler) owner).details;
                details.hideProgress();
                ApiException exception = (ApiException) payload;
                GSActivityScheduleDetails.showFlashMessage(details, exception.getErrorTitle(), exception.getDescription(), true);
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails.postError(details, BookingResultCode.ACTIVITY_INFO_ERROR, exception.getDescription(), apiRequest.url);
                AnalyticsEventRecorder recorder = details.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putHeadParam(AnalyticsEventType.GS_SINGLE_ACTIVITY_FAILURE.getValue(), "eventType");
                recorder.putErrorParams(exception);
                // sourceId and booking params are added only when the item and its id exist.
                // Otherwise the failure event carries no sourceId.
                if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
                    recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    details.addBookingParams(details.scheduleItem, recorder);
                }
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 14: activity price loaded ────────────────────────────────────
            case 14:
            {
                ApiRequest apiRequest = (ApiRequest) request;
                ActivityBookingResponse bRsp = (ActivityBookingResponse) payload;
                BookingResponseHandler callback = (BookingResponseHandler) owner;
                GSActivityScheduleDetails details = callback.details;
                // The price from priceText is applied only once a slot is chosen. The pay option
                // and add-ons are replaced on every price result.
                if(details.scheduleItem.getSlot() != null) {
                    details.scheduleItem.setPriceFromString(bRsp.priceText);
                }
                details.scheduleItem.setPayOption(bRsp.payOption);
                details.scheduleItem.setAddonOptions(bRsp.addonOptions);
                // Loyalty is enabled on every price result, whatever the response contains.
                details.scheduleItem.setEnableLoyalty(true);
                details.hideProgress();
                details.refreshView();
                GSActivityScheduleDetails.postDeepLinkRedirect(details, BookingResultCode.ACTIVITY_PRICE_SUCCESS, apiRequest.url);
                AnalyticsEventRecorder recorder = details.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_PRICE_SUCCESS.getValue(), "eventType");
                details.addBookingParams(details.scheduleItem, recorder);
                recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // ── 15: activity price failure ───────────────────────────────────
            case 15:
            {
                // Price failure leaves the shared flag untouched, as branch 14 does. It shows an
                // alert and posts ACTIVITY_PRICE_ERROR.
                GSActivityScheduleDetails details = ((BookingResponseHandler) owner).details;
                details.hideProgress();
                ApiException exception = (ApiException) payload;
                GSActivityScheduleDetails.showAlert(details, exception);
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails.postError(details, BookingResultCode.ACTIVITY_PRICE_ERROR, exception.getDescription(), apiRequest.url);
                AnalyticsEventRecorder recorder = details.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_PRICE_FAILURE.getValue(), "eventType");
                // getId() is read without a check here, so the screen needs a scheduleItem.
                recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                details.addBookingParams(details.scheduleItem, recorder);
                recorder.putErrorParams(exception);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 18: activity booked ──────────────────────────────────────────
            case 18:
            {
                FeatureFlags.DEFAULT.enabled = true;
                BookingResponseHandler callback = (BookingResponseHandler) owner;
                ActivityBookingResult bookingResult = (ActivityBookingResult) payload;
                // The booking reference is saved on the current item before any navigation.
                callback.details.scheduleItem.setBookingRef(bookingResult.bookingRef);
                GSActivityScheduleDetails details = callback.details;
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails.postDeepLinkRedirect(details, BookingResultCode.ACTIVITY_BOOK_SUCCESS, apiRequest.url);
                // The recorder is filled first but recorded only after the navigation call below.
                // The event is therefore sent after startPayment or fetchBookings returns.
                AnalyticsEventRecorder recorder = callback.details.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
                // With no item id, the screen's sessionId is used as sourceId. Branches 19, 11, 12
                // and the default branch follow the same rule.
                if(callback.details.scheduleItem != null && callback.details.scheduleItem.getId() != null)
                {
                    recorder.putHeadParam(callback.details.scheduleItem.getId(), "sourceId");
                    callback.details.addBookingParams(callback.details.scheduleItem, recorder);
                }
                else {
                    recorder.putHeadParam(callback.details.sessionId, "sourceId");
                }
                recorder.putDetailParam("itemType", "activity");
                recorder.putDetailParam("bookingResponse", bookingResult.responseJson);
                recorder.putRequestParam(Boolean.TRUE, "success");
                recorder.putRequestParam(200, "httpStatus");
                // goToBookings selects startPayment. Otherwise the bookings are reloaded and
                // AFTER_SUCCESSFULL_BOOKING is logged.
                if(bookingResult.goToBookings) {
                    callback.details.startPayment();
                } else {
                    callback.details.fetchBookings();
                    callback.details.logEvent(callback.details, "AFTER_SUCCESSFULL_BOOKING");
                }
                GSActivityScheduleDetails.postDeepLinkRedirect(callback.details, BookingResultCode.ACTIVITY_BOOK_SUCCESS, apiRequest.url);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 19: activity booking failure ─────────────────────────────────
            case 19:
            {
                // Booking failure. Unlike branch 21, this branch also records a
                // GS_ACTIVITY_BOOKING_FAILURE event.
                FeatureFlags.DEFAULT.enabled = true;
                GSActivityScheduleDetails details = ((BookingResponseHandler) owner).details;
                details.hideProgress();
                ApiException exception = (ApiException) payload;
                GSActivityScheduleDetails.showAlert(details, exception);
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails.postError(details, BookingResultCode.ACTIVITY_BOOK_ERROR, exception.getDescription(), apiRequest.url);
                AnalyticsEventRecorder recorder = details.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putErrorParams(exception);
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_BOOKING_FAILURE.getValue(), "eventType");
                if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
                    recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    details.addBookingParams(details.scheduleItem, recorder);
                } else {
                    recorder.putHeadParam(details.sessionId, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // ── 21: schedule item reload failure ─────────────────────────────
            case 21:
            {
                // Reload failure shows the alert and posts BOOKING_LIST_ERROR with the request
                // url. No analytics recorder is created in this branch.
                FeatureFlags.DEFAULT.enabled = true;
                GSActivityScheduleDetails asd = ((ScheduleResponseHandler) owner).details;
                asd.hideProgress();
                ApiException e = (ApiException) payload;
                GSActivityScheduleDetails.showAlert(asd, e);
                GSActivityScheduleDetails.postError(asd, BookingResultCode.BOOKING_LIST_ERROR, e.getDescription(), ((ApiRequest) request).url);
                break;
            }
            // ── 11: class booked ─────────────────────────────────────────────
            case 11:
            {
                // Class booking success. payload is the completed GSBookRequest, whose bookingRef,
                // responseJson, paymentRequired and status drive the steps below.
                BookingResponseHandler callback = (BookingResponseHandler) owner;
                GSActivityScheduleDetails details = callback.details;
                details.hideProgress();
                GSBookRequest bookRequest = (GSBookRequest) payload;
                details.scheduleItem.setBookingRef(bookRequest.bookingRef);
                FeatureFlags.DEFAULT.enabled = true;
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails.postDeepLinkRedirect(details, BookingResultCode.BOOK_SUCCESS, apiRequest.url);
                // The listener is built before the branching but used only by the plain success
                // dialog; the waiting-list dialog gets null.
                DialogActionListener actionListener = new DialogActionListener(this, 16);
                AnalyticsEventRecorder recorder = details.createRequestEvent((GSBaseRequest) apiRequest);

                // detailType 333 logs the booking as an activity, and any other value logs it as a
                // class.
                if(details.detailType == 333)
                {
                    recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
                    recorder.putDetailParam("itemType", "activity");
                }
                else {
                    recorder.putHeadParam(AnalyticsEventType.GS_CLASS_BOOKING_SUCCESS.getValue(), "eventType");
                    recorder.putDetailParam("itemType", "class");
                }
                if(details.scheduleItem != null && details.scheduleItem.getId() != null)
                {
                    recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    details.addBookingParams(details.scheduleItem, recorder);
                }
                else {
                    recorder.putHeadParam(details.sessionId, "sourceId");
                }
                recorder.putDetailParam("bookingResponse", bookRequest.responseJson);
                recorder.putRequestParam(Boolean.TRUE, "success");
                recorder.putRequestParam(200, "httpStatus");
                // The party booking flag defaults to false when absent. Add-ons with a selected
                // count above zero become JSON objects with id, name, cost and count; for example,
                // add-ons with counts 0 and 2 give one object with count 2.
                if (AppCapabilities.getInstance().getFlags().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY",false)) {
                    try {
                        JSONArray selectedAddons = new JSONArray();
                        for(int i=0; i < details.scheduleItem.getAddonOptions().size(); i++) {
                            AddOnOption addon = (AddOnOption) details.scheduleItem.getAddonOptions().get(i);
                            if (addon.getSelectedCount() > 0) {
                                JSONObject addonJson = new JSONObject();
                                addonJson.put("id", addon.getId());
                                addonJson.put("name", addon.getName());
                                addonJson.put("cost", addon.getCost());
                                addonJson.put("count", addon.getSelectedCount());
                                selectedAddons.put(addonJson);
                            }
                        }
                        // The array is logged only when at least one add-on was selected. A
                        // JSONException drops the array, but the event is still recorded below.
                        if (selectedAddons.length() > 0) {
                            recorder.putDetailParam("partyBookingAddons", selectedAddons);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                recorder.recordEvent();
                recorder.flushEvents();

                // When paymentRequired is set, payment starts and no dialog is shown. Otherwise
                // the bookings are reloaded and a dialog reports either a waiting-list place or a
                // confirmed booking.
                if (bookRequest.paymentRequired) {
                    details.startPayment();
                }
                else {

                    details.fetchBookings();

                    if (bookRequest.status == GSBookingStatus.BookedOnWaitingList) {
                        details.showDialog(details.getString(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST),details.getString(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST), null);
                    }
                    else {
                        details.showDialog(details.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS), details.getString(R.string.GS_BOOKING_MSG_SUCESS), actionListener);
                    }
                }
                break;
            }
            // ── 12: class booking failure ────────────────────────────────────
            case 12:
            {
                ApiRequest apiRequest = (ApiRequest) request;
                GSActivityScheduleDetails asd = ((BookingResponseHandler) owner).details;
                final ApiException e = (ApiException) payload;
                // The alert is shown before the try block, so it appears even when the calls below
                // throw.
                GSActivityScheduleDetails.showAlert(asd, e);

                // A NullPointerException from hiding progress, reloading bookings or posting the
                // error stops those steps but is caught. The flag and analytics below still run.
                try {
                    asd.hideProgress();
                    asd.fetchBookings();
                    GSActivityScheduleDetails.postError(asd, BookingResultCode.BOOK_ERROR, e.getDescription(), apiRequest.url);
                }
                catch (NullPointerException pe)
                {

                }

                FeatureFlags.DEFAULT.enabled = true;
                AnalyticsEventRecorder recorder = asd.createRequestEvent((GSBaseRequest) apiRequest);
                recorder.putErrorParams(e);
                recorder.putHeadParam(AnalyticsEventType.GS_CLASS_BOOKING_FAILURE.getValue(), "eventType");
                if(asd.scheduleItem != null && asd.scheduleItem.getId() != null)
                {
                    recorder.putHeadParam(asd.scheduleItem.getId(), "sourceId");
                    asd.addBookingParams(asd.scheduleItem, recorder);
                }
                else {
                    recorder.putHeadParam(asd.sessionId, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }

            // ── 9: profile refresh failed ────────────────────────────────────
            case 9: {
                // The owner is an AwsCredentialsProvider whose target here is a BookingFragment.
                // onRefreshFailed runs before the MF_PROFILE_FAILURE event is logged in the same
                // way as branch 24.
                BookingFragment fragment = (BookingFragment) ((AwsCredentialsProvider) owner).target;
                fragment.onRefreshFailed();
                final AnalyticsEventRecorder recorder = fragment.createEventParams();
                recorder.putErrorParams((ApiException) payload);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_FAILURE,
                        recorder, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(recorder, (MfaApiRequest) request, false);
                break;
            }
            // ── default: BL class booked ─────────────────────────────────────
            default:
            {
                // BL booking success. payload is a ScheduleResponse whose bookingId is stored on
                // the details screen's item.
                ApiRequest apiRequest = (ApiRequest) request;
                BLActivityScheduleDetails details = ((ScheduleCallback) owner).details;
                details.hideProgress();
                BLScheduleItem item = details.scheduleItem;
                ScheduleResponse response = (ScheduleResponse) payload;
                item.setBookingId(response.bookingId);
                // When payment is required, this branch neither reloads bookings nor shows a
                // dialog. The result and analytics below still run.
                if (!response.paymentRequired) {
                    details.fetchBookings();
                    String title = response.title;
                    String message = response.message;
                    // Showing a dialog can throw WindowManager.BadTokenException when the
                    // activity's window is no longer valid. That case is caught and the dialog is
                    // skipped.
                    try {
                        // A waiting-list booking uses a fixed title and message, with share and OK
                        // buttons on BookingDialogListener kinds 1 and 0. The confirmed-booking
                        // dialog uses kinds 3 and 2.
                        if (response.status == GSBookingState.BookedOnWaitingList) {
                            new AlertDialog.Builder(details).setTitle(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST)
                                    .setMessage(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST)
                                    .setPositiveButton(R.string.activity_booking_share_button, new BookingDialogListener(this, 1))
                                    .setNeutralButton(R.string.ok, new BookingDialogListener(this, 0)).show();
                        } else {
                            // A server title that is null, empty or the literal text "null" falls
                            // back to the standard success title; for example, the title "null"
                            // shows GS_BOOKING_MSGTITLE_SUCESS. The message follows the same rule.
                            String dialogTitle = title == null || title.length() == 0 || title.equals("null")
                                    ? details.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS) : title;
                            String dialogMessage = message == null || message.length() == 0 || message.equals("null")
                                    ? details.getString(R.string.GS_BOOKING_MSG_SUCESS) : message;
                            new AlertDialog.Builder(details).setTitle(dialogTitle).setMessage(dialogMessage)
                                    .setPositiveButton(R.string.activity_booking_share_button, new BookingDialogListener(this, 3))
                                    .setNeutralButton(R.string.ok, new BookingDialogListener(this, 2)).show();
                        }
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
                // Sets result code 24 with an empty Intent for the screen that started this
                // activity for a result. This happens on both the payment and the no-payment
                // paths.
                details.setResult(24, new Intent());
                AnalyticsEventRecorder recorder = details.createRecorder();
                recorder.putHeadParam(AnalyticsEventType.BL_BOOK_SUCCESS.getValue(), "eventType");
                if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
                    recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    BLBaseActivity.addBookingParams(details.scheduleItem, recorder);
                } else {
                    recorder.putHeadParam(details.sessionId, "sourceId");
                }
                // Logs the booking id, the request's responseTime as duration and the full request
                // url. Unlike the login branch, this url is not cut at "?".
                recorder.putDetailParam("bookingId", response.bookingId);
                recorder.putRequestParam(apiRequest.responseTime, "duration");
                recorder.putRequestParam(apiRequest.url, "url");
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
        }
    }
}
