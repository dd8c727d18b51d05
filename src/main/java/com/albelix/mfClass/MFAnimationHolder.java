/*
 * Routes finished API calls back to the screens that started them. Each instance holds an owner (a
 * callback wrapper whose fields lead to the activity, fragment or manager), a target (in most
 * kinds the finished request), a value (a response model, an ApiException, a list or a URL) and an
 * integer kind. run() switches on kind to update views, show messages or dialogs, start follow-up
 * activities or requests, and record analytics. Kinds 0 to 17 are handled inline, 18 to 23 and 25
 * to 28 go to private helpers, and every other kind takes the default branch. Every object is cast
 * where it is used, so the constructor arguments must match the types that kind expects.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.info.CallbackAdapter;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.EventScheduleAction;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.ESWebModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsItemRequest;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActivityCallbackHandler;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.WebActionListener;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.LoginFlowController;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantActionType;
import com.albelix.utils.MfCallbackHandler;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.SourceInfo;
import com.albelix.views.AlertDialogBuilder;

import app.lambdas.ActivityContext;
import app.actions.ActionRunnable;
import app.session.AppSession;
import app.listeners.SortComparator;
import app.legend.ui.BookingsAdapter;
import account.DeleteAccountAction;
import app.ui.binding.ViewBindingHolder;
import app.sso.SsoWebViewCallback;
import app.sso.SsoWebViewLoginCallback;
import app.sso.SsoWebViewTaskRunner;
import app.util.StringUtils;
import app.device.PartnerTokenRequest;
import org.parceler.Parcels;
import app.api.ApiException;
import app.api.ApiRequest;
import cartapi.LicenceCheckResponse;
import connector.MemberInfoRequest;
import payment.PaymentFlowResponse;
import payment.ResponseWrapper;
import lh.ScheduleItemResponse;
import api.ScheduleListResponse;
import mf.UserStore;
import users.ExternalUser;
import app.auth2.MfaApiRequest;
import fonts.FontProvider;
import unnamed.ComposeHelpers;
import app.belrolor.DataService;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so a result can be handed to a Handler or thread helper and processed later.
 * All state is final, so one instance stands for one result, and retry listeners and dialog
 * buttons can be given this same instance.
 */
public final class MFAnimationHolder implements Runnable {
    /**
     * Callback wrapper for the result; its runtime type depends on kind, e.g. ActivityContext for
     * 0, ScheduleDetailListener for 1 and 2, FontProvider for 3, 4 and 12, CallbackAdapter for 5,
     * 6, 9 and 10, OneShotHandler for 17 to 19, 22 and 23.
     */
    public final Object owner;
    /**
     * Usually the request that finished (MfaApiRequest, ApiRequest or NewsItemRequest). Kinds 16
     * and 17 expect a Module here and the default branch expects an ExternalUser.
     */
    public final Object target;
    /**
     * The payload for the kind: a response model on success, an ApiException on failure, an
     * ArrayList of schedule items for 7, or a URL string for 25.
     */
    public final Object value;
    /**
     * Selects the branch of run(); 24 has no case of its own, so it falls to the default branch
     * like any unlisted number.
     */
    public final int kind;

    /**
     * Stores the four arguments unchanged.
     */
    public MFAnimationHolder(final Object owner, final Object target, final Object value, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.value = value;
    }

    /**
     * Unlike the four-argument constructor, this one puts the value argument into the target field
     * and the target argument into the value field, so callers using it pass the two in the
     * opposite order.
     */
    public MFAnimationHolder(final Object owner, final Object target, final Object value, final int kind, boolean waiting) {
        this.kind = kind;
        this.owner = owner;
        this.target = value;
        this.value = target;
    }


    /**
     * Success path for a deep-link lookup: owner is a OneShotHandler whose owner is the
     * BaseActivity and whose target is the link URL; this.target is the request and this.value the
     * resolved DeepLinkInfo.
     */
    private void handleDeepLinkSuccess() {
        OneShotHandler backManager = ((OneShotHandler) this.owner);
        BaseActivity baseActivity = ((BaseActivity) backManager.owner);
        String urlStr = ((String) backManager.target);
        ApiRequest request = ((ApiRequest) this.target);
        DeepLinkInfo deepLinkInfo = ((DeepLinkInfo) this.value);
        // The log is sent with the DeepLinkInfo as received; the URL is copied into its reference
        // afterwards, just before handleDeepLink consumes the info.
        baseActivity.sendDeepLinkLog(urlStr, request, deepLinkInfo, null);
        deepLinkInfo.setReferenceUrl((String) ((OneShotHandler) this.owner).target);
        ((BaseActivity) ((OneShotHandler) this.owner).owner).handleDeepLink(deepLinkInfo);
    }

    /**
     * Failure path for a deep-link lookup; the log gets a null DeepLinkInfo and the exception in
     * its place.
     */
    private void handleDeepLinkFailure() {
        OneShotHandler backManager = ((OneShotHandler) this.owner);
        BaseActivity baseActivity = ((BaseActivity) backManager.owner);
        // prepareView runs before anything is reported, so the activity's view is readied even if
        // the later calls fail.
        baseActivity.prepareView();
        String urlStr = ((String) backManager.target);
        ApiRequest request = ((ApiRequest) this.target);
        ApiException exception = ((ApiException) this.value);
        baseActivity.sendDeepLinkLog(urlStr, request, null, exception);
        baseActivity.didFailedToOpenAppLink(exception);
    }

    /**
     * Handles a licence check reply. The owning LoginFlowController is reached through the
     * MfCallbackHandler in owner, and its minBounds field keeps the latest PermissionResponse for
     * both the decision below and the analytics that follow.
     */
    private void handleLicenceResponse() {
        MfCallbackHandler handlerData = ((MfCallbackHandler) this.owner);
        LoginFlowController authRequestManager = handlerData.owner;
        // The token is cleared as soon as any reply arrives, so it is not carried into a later
        // licence request.
        authRequestManager.token = null;
        ((WebActionListener) authRequestManager.callback).setLoading(false);
        // With a null value nothing is decided or dispatched, but analytics still run and read
        // minBounds from an earlier reply; minBounds must therefore already hold a
        // PermissionResponse.
        if (this.value != null) {
            PermissionResponse response = (PermissionResponse) this.value;
            authRequestManager.minBounds = response;
            if (!response.granted) {
                PermissionResponse current = (PermissionResponse) authRequestManager.minBounds;
                // A refusal with no URL and GrantActionType.NONE gives nothing to act on:
                // DispatchRunnable kind 2 is posted to the UI thread and the method returns, so no
                // success event is recorded for this case.
                if (current.url == null && current.actionType == GrantActionType.NONE) {
                    ThreadUtils.runOnUiThread(new DispatchRunnable(authRequestManager, 2));
                    return;
                }
                // A refusal that carries a URL or an action is passed on with the flag true.
                authRequestManager.handleAction(current, true);
            } else if (((PermissionResponse) authRequestManager.minBounds).hasSuccessAction) {
                authRequestManager.handleAction((PermissionResponse) authRequestManager.minBounds, true);
            } else {
                // A plain grant saves the linked members list when "faUserList" is present,
                // disposes the tracker, then hands the reply to the callback. A malformed list
                // only prints its stack trace, so the grant still reaches the callback.
                JSONObject data = ((PermissionResponse) authRequestManager.minBounds).data;
                if (data != null && data.has("faUserList")) {
                    try {
                        DataService.saveLinkedMembersBookings(data.getJSONArray("faUserList"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((CompositeDisposable) authRequestManager.tracker).dispose();
                ((WebActionListener) authRequestManager.callback).handleAction((PermissionResponse) authRequestManager.minBounds);
            }

        }
        // Success analytics: the event type goes in the head, the module is added when the context
        // is a BaseActivity, and details carry userId, the granted flag and the licence type from
        // maxBounds.
        AnalyticsEventRecorder builder = new AnalyticsEventRecorder();
        builder.putHeadParam(AnalyticsEventType.MF_LICENCE_REQUEST_SUCCESS.getValue(), "eventType");
        Context context = (Context) authRequestManager.context;
        if (context instanceof BaseActivity) {
            builder.module = ((BaseActivity) context).getModule();
        }
        builder.putHeadParam(null, "sourceId");
        builder.putResponseParams((MfaApiRequest) target, true);
        builder.putDetailParam("contextId", (String) authRequestManager.userId);
        builder.putDetailParam("granted", ((PermissionResponse) authRequestManager.minBounds).granted);
        builder.putDetailParam("licenseType", (String) authRequestManager.maxBounds);
        // maxBounds is compared with equals, so it must be a non-null String; only the "gate.open"
        // licence type adds the handler's handlerId as scanType.
        if (((String) authRequestManager.maxBounds).equals("gate.open"))
            builder.putDetailParam("scanType", handlerData.handlerId);
        builder.recordEvent();
        builder.flushEvents();

    }

    /**
     * Handles a failed licence check: clears the loading state and the token, shows the error,
     * then records a failure event with the same contextId, licenseType and scanType details as
     * the success path.
     */
    private void handleLicenceFailure() {
        MfaApiRequest request = (MfaApiRequest) this.target;
        ApiException exception = (ApiException) this.value;
        MfCallbackHandler handlerData = ((MfCallbackHandler) this.owner);
        LoginFlowController authRequestManager = handlerData.owner;
        ((WebActionListener) authRequestManager.callback).setLoading(false);
        authRequestManager.token = null;
        String errMsg;
        // The message is the exception's description followed by AuthRequestManager.formatKey of
        // the auth type, HTTP status and request-id header. An IllegalArgumentException while
        // building or showing it is caught, so the failure event below is still recorded.
        try {
            errMsg = exception.getDescription() + AuthRequestManager.formatKey(request.authType, exception.getHttpStatusCode(), request.requestIdHeader);
            ((WebActionListener) authRequestManager.callback).openExternalUrl(exception.getErrorTitle(), errMsg);
        } catch (IllegalArgumentException e) {

        }
        AnalyticsEventRecorder builder = new AnalyticsEventRecorder();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_LICENCE_REQUEST_FAILED, builder, "eventType",
                "sourceId", null);
        builder.putDetailParam("contextId", (String) authRequestManager.userId);
        builder.putDetailParam("licenseType", (String) authRequestManager.maxBounds);
        if (((String) authRequestManager.maxBounds).equals("gate.open"))
            builder.putDetailParam("scanType", handlerData.handlerId);
        builder.putErrorParams(exception);
        builder.putResponseParams(request, false);
        // The context is cast to BaseActivity without the instanceof check used on the success
        // path, so here it must be one.
        builder.module = ((BaseActivity) (Context) authRequestManager.context).getModule();
        builder.recordEvent();
        builder.flushEvents();
    }

    /**
     * Handles a provider token reply for a licence check. owner is a OneShotHandler with the
     * AuthRequestManager as owner and the ExternalUser as target; the licence request is sent at
     * the end whichever branch runs.
     */
    private void handleProviderTokenResponse() {
        String token;
        OneShotHandler holder = ((OneShotHandler) this.owner);
        ExternalUser externalUser = ((ExternalUser) holder.target);
        AuthRequestManager authRequestManager = (AuthRequestManager) holder.owner;
        ((WebActionListener) authRequestManager.callback).setLoading(false);

        PartnerTokenRequest tokenRequest = ((PartnerTokenRequest) this.value);
        token = tokenRequest.token;
        // Record event
        AnalyticsEventRecorder builder = new AnalyticsEventRecorder();
        builder.putHeadParam(AnalyticsEventType.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
        // Branches are tried in order. A non-empty token is stored for the licence request.
        // Without one, forceLogout with a stored user for this provider starts a provider run with
        // an MfCallbackHandler. Otherwise only the presence of a grant action is noted. Example:
        // token "" with forceLogout false and no grant action adds no detail flag and still
        // reaches sendLicenceRequest.
        if (token != null && token.length() > 0) {
            authRequestManager.token = token;
            builder.putDetailParam("tokenReturned", Boolean.TRUE);
        } else if (tokenRequest.forceLogout && UserStore.getUserByProviderId(externalUser.getProviderId()) != null) {
            builder.putDetailParam("forceLogout", Boolean.TRUE);
            String providerId = externalUser.getProviderId();
            ActivityUtils.runForProvider(providerId, new MfCallbackHandler(authRequestManager, providerId));
        } else if (tokenRequest.grantAction != null) {
            builder.putDetailParam("grantActionReturned", Boolean.TRUE);
        }
        builder.module = ((BaseActivity) (Context) authRequestManager.context).getModule();
        builder.putHeadParam(null, "sourceId");
        builder.putResponseParams((MfaApiRequest) target, true);
        builder.putDetailParam("source", "Licence Check");
        builder.recordEvent();
        builder.flushEvents();
        // Called last, after the event is flushed, and for every branch above, including the one
        // that sets no token.
        authRequestManager.sendLicenceRequest();
    }

    /**
     * Handles a failed provider token request: clears loading, shows the error with the formatKey
     * suffix and records the failure. Unlike the success path, no licence request follows.
     */
    private void handleProviderTokenFailure() {
        OneShotHandler provider = ((OneShotHandler) this.owner);
        AuthRequestManager authRequestManager = (AuthRequestManager) provider.owner;
        ((WebActionListener) authRequestManager.callback).setLoading(false);

        ApiException exception = (ApiException) this.value;
        MfaApiRequest request = (MfaApiRequest) this.target;
        String errMsg = exception.getDescription() + AuthRequestManager.formatKey(request.authType, exception.getHttpStatusCode(), request.requestIdHeader);
        ((WebActionListener) authRequestManager.callback).openExternalUrl(exception.getErrorTitle(), errMsg);

        AnalyticsEventRecorder builder = new AnalyticsEventRecorder();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_GET_PROVIDER_TOKEN_FAILURE, builder, "eventType",
                "sourceId", null);
        builder.putDetailParam("source", "Licence Check");
        builder.putErrorParams(exception);
        builder.putResponseParams(request, false);
        builder.module = ((BaseActivity) (Context) authRequestManager.context).getModule();
        builder.recordEvent();
        builder.flushEvents();
    }


    /**
     * Handles the web-login URL reply: owner is a DeleteAccountAction whose target is the
     * ActivityWebView, and value is the URL to load.
     */
    private void handleWebLoginSuccess() {
        DeleteAccountAction accountAction = (DeleteAccountAction) this.owner;
        ActivityWebView webView = (ActivityWebView) accountAction.target;
        webView.webViewUrl = (String) this.value;
        // A fresh random UUID becomes the current session id, and String.replace puts it in place
        // of every "[session_id]" in the URL, e.g. "…?s=[session_id]" becomes "…?s=" followed by
        // that UUID.
        String sessionId = UUID.randomUUID().toString();
        AppSession.current().sessionId = sessionId;
        webView.webViewUrl = webView.webViewUrl.replace("[session_id]", sessionId);
        // All cookies are removed before the new page loads; the null argument means no completion
        // callback is wanted.
        CookieManager.getInstance().removeAllCookies(null);

        // When the MF account is used, the provider step runs first with a ViewBindingHolder of
        // kind 1 holding this result and the user; otherwise the licence check and load start at
        // once with the rewritten URL.
        if (accountAction.useMfAccount) {
            ExternalUser externalUser = UserStore.getMFUserForCurrentAccount();
            ActivityUtils.runForProvider(externalUser.getProviderId(), new ViewBindingHolder(1, this, externalUser));
        } else
            ActivityWebView.checkLicenceAndLoad(webView, webView.webViewUrl);
        // prepareView runs after the load has been started, and the analytics event carries the
        // final URL with the session id filled in.
        webView.prepareView();
        AnalyticsEventRecorder builder = webView.createAnalyticsData();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_GENERIC_WEB_LOGIN_API_SUCCESS, builder, "eventType",
                "sourceId", null);
        builder.putResponseParams((MfaApiRequest) target, true);
        ComposeHelpers.recordEvent(builder, "url", webView.webViewUrl);
    }

    /**
     * Handles a failed web-login request by showing the error in the web view's flash message with
     * a retry button.
     */
    private void handleWebLoginFailure() {
        ActivityWebView webView = (ActivityWebView) ((DeleteAccountAction) this.owner).target;
        webView.prepareView();
        FlashMessage flashMessage = webView.flashMessage;
        ApiException exception = (ApiException) this.value;
        flashMessage.setTitleText(exception.getErrorTitle());
        flashMessage.setSubTitleText(exception.getDescription());
        flashMessage.setReTryButtonText(webView.getString(R.string.re_try));
        // The retry listener is given this same result, so it can reach the web view through
        // owner.
        flashMessage.setOnButtonClickListener(new CallbackRouter(this, 27));
        flashMessage.show();
        AnalyticsEventRecorder builder = webView.createAnalyticsData();
        builder.putErrorParams(exception);
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_GENERIC_WEB_LOGIN_API_FAILURE, builder, "eventType",
                "sourceId", null);
        androidx.compose.runtime.AppHelpers.putResponseParams(builder, (MfaApiRequest) target, false);
    }

    /**
     * Handles a provider token reply for the SSO web view; owner is an SsoWebViewTaskRunner
     * holding that view.
     */
    private void handleSsoTokenResponse() {
        SSOActivityWebView webView = ((SsoWebViewTaskRunner) this.owner).webView;
        webView.prepareView();
        PartnerTokenRequest tokenRequest = (PartnerTokenRequest) this.value;
        String token = tokenRequest.token;
        JSONObject jsonObject = tokenRequest.tokenJson;
        // SSO params from the token JSON are applied whenever present, before and regardless of
        // which branch below runs.
        if (jsonObject != null)
            webView.setSsoParams(jsonObject);

        AnalyticsEventRecorder builder = webView.createAnalyticsData();
        if (token != null && token.length() > 0) {
            webView.ssoToken = token;
            webView.openUrl(webView.webViewUrl);
            builder.putDetailParam("tokenReturned", Boolean.TRUE);
        } else if (tokenRequest.forceLogout && UserStore.getUserByProviderId(webView.providerId) != null) {
            ActivityUtils.runForProvider(webView.providerId, new SsoWebViewLoginCallback(webView));
            UserStore.removeUserByProvider(webView.providerId);
            builder.putDetailParam("forceLogout", Boolean.TRUE);
        } else {
            PermissionResponse actionRequest = tokenRequest.grantAction;
            if (actionRequest != null) {
                // The shared AuthRequestManager's callback is replaced with an SsoWebViewCallback
                // before handleAction runs, so the action's result goes back to this web view
                // rather than to an earlier screen.
                AuthRequestManager.getInstance().callback = new SsoWebViewCallback(webView, 1);
                AuthRequestManager.getInstance().handleAction(actionRequest, false);
                builder.putDetailParam("grantActionReturned", Boolean.TRUE);
            }
        }
        // The event type and provider id go into the head after the branch, so every outcome
        // records MF_GET_PROVIDER_TOKEN_SUCCESS with source "SSO Web".
        builder.putHeadParam(AnalyticsEventType.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
        builder.module = webView.getWebModule();
        builder.putHeadParam(webView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        builder.putHeadParam(null, "sourceId");
        builder.putResponseParams((MfaApiRequest) target, true);
        builder.putDetailParam("source", "SSO Web");
        builder.recordEvent();
        builder.flushEvents();
    }

    /**
     * Handles a failed SSO token request: shows the error in the flash message and records the
     * failure with the provider id.
     */
    private void handleSsoTokenFailure() {
        SSOActivityWebView webView = ((SsoWebViewTaskRunner) this.owner).webView;
        webView.prepareView();
        FlashMessage flashMessage = webView.flashMessage;
        ApiException exception = (ApiException) value;
        flashMessage.setTitleText(exception.getErrorTitle());
        flashMessage.setSubTitleText(exception.getDescription());
        // Error code 1005 gets no retry button; any other code gets a retry handled by a
        // MultiCallback of kind 23 that receives this result.
        if (exception.getCode() != 1005) {
            flashMessage.setReTryButtonText(webView.getString(R.string.re_try));
            flashMessage.setOnButtonClickListener(new MultiCallback(this, 23));
        }
        flashMessage.show();
        AnalyticsEventRecorder builder = webView.createAnalyticsData();
        builder.putHeadParam(AnalyticsEventType.MF_GET_PROVIDER_TOKEN_FAILURE.getValue(), "eventType");
        builder.module = webView.getWebModule();
        builder.putHeadParam(webView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        builder.putHeadParam(null, "sourceId");
        builder.putDetailParam("source", "SSO Web");
        builder.putResponseParams((MfaApiRequest) target, false);
        builder.putErrorParams(exception);
        builder.recordEvent();
        builder.flushEvents();
    }

    /**
     * Runs the branch chosen by kind; each branch casts owner, target and value to the types it
     * expects, so a mismatch fails with ClassCastException.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Schedule detail load failed. target must also be a ResponseWrapper, and its
            // permissionResponse decides between auth handling and showing the error.
            case 0: {
                ApiException apiException = (ApiException) this.value;
                MFActivityScheduleDetail scheduleDetail = (MFActivityScheduleDetail) ((ActivityContext) this.owner).delegate;
                scheduleDetail.prepareView();
                MfaApiRequest request = (MfaApiRequest) this.target;
                if (((ResponseWrapper) request).permissionResponse != null)
                    scheduleDetail.handleResponseError((ResponseWrapper) request, apiException);
                else {
                    // For code 1007 the flash message gets the default authentication texts and a
                    // CallbackRouter retry. If no schedule item is loaded yet, the block below
                    // then replaces the title, subtitle and listener, so 1007 with a null item
                    // shows the exception's texts and a ScheduleDetailCallbacks retry.
                    if (apiException.getCode() == 1007) {
                        scheduleDetail.flashMessage = scheduleDetail.findViewById(R.id.flash_message);
                        scheduleDetail.flashMessage.setTitleText(scheduleDetail.getString(R.string.default_user_authentication_error_title));
                        scheduleDetail.flashMessage.setSubTitleText(scheduleDetail.getString(R.string.default_user_authentication_description));
                        scheduleDetail.flashMessage.setReTryButtonText(scheduleDetail.getString(R.string.re_try));
                        scheduleDetail.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 0));
                        scheduleDetail.flashMessage.show();
                    }

                    if (scheduleDetail.scheduleItem == null) {

                        String msgTitle = apiException.getErrorTitle();
                        String msg = apiException.getDescription();
                        scheduleDetail.flashMessage = scheduleDetail.findViewById(R.id.flash_message);
                        // Title and subtitle are set only when non-null, so a missing one keeps
                        // whatever text the flash message already had.
                        if (msgTitle != null) {
                            scheduleDetail.flashMessage.setTitleText(msgTitle);
                        }
                        if (msg != null) {
                            scheduleDetail.flashMessage.setSubTitleText(msg);
                        }
                        scheduleDetail.flashMessage.setReTryButtonText(scheduleDetail.getString(R.string.re_try));
                        scheduleDetail.flashMessage.setOnButtonClickListener(new ScheduleDetailCallbacks(scheduleDetail));
                        scheduleDetail.flashMessage.show();

                    }
                    // Failure analytics are recorded only when no permission response is attached;
                    // the permission path leaves reporting to handleResponseError.
                    AnalyticsEventRecorder builder = scheduleDetail.createAnalyticsData();
                    builder.putErrorParams(apiException);
                    builder.putHeadParam(AnalyticsEventType.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                    // The source id is the loaded item's id when there is one, with the item's
                    // details added; otherwise the activity's own sourceId is used.
                    if (scheduleDetail.scheduleItem != null && scheduleDetail.scheduleItem.getId() != null) {
                        builder.putHeadParam(scheduleDetail.scheduleItem.getId(), "sourceId");
                        scheduleDetail.putItemDetails(scheduleDetail.scheduleItem, builder, scheduleDetail.showDetails);
                    } else {
                        builder.putHeadParam(scheduleDetail.sourceId, "sourceId");
                    }
                    androidx.compose.runtime.AppHelpers.putResponseParams(builder, request, false);
                }
                break;
            }
            // Booking succeeded for the schedule detail screen; value is the LicenceCheckResponse.
            case 1: {
                int resIdIsNo = R.color.android_book_yes_color;
                Intent dialogIntent = new Intent();
                MFActivityScheduleDetail activity1 = ((ScheduleDetailListener) this.owner).detail;
                // Result code 24 is set before any UI, so the calling screen receives it however
                // this screen is later closed.
                activity1.setResult(24, dialogIntent);
                LicenceCheckResponse licenceResponse = (LicenceCheckResponse) this.value;
                // A payment status in the response replaces the activity's; without one the
                // earlier status is kept, and the OK dialog below reads it.
                if (licenceResponse.paymentStatus != null) {
                    activity1.paymentStatus = new MFPaymentStatus();
                    activity1.paymentStatus = licenceResponse.paymentStatus;
                }
                activity1.prepareView();
                // The booking state is refreshed with no exception and TRUE, the success
                // counterpart of kind 2's FALSE.
                activity1.updateBookingState(activity1.scheduleItem, (MfaApiRequest) target, null, Boolean.TRUE);
                // Exactly one of three endings runs: an OK dialog when showOkButton is set, else
                // the success animation when showSuccessAnimation is set, else completeFlow right
                // away. The first two also require the activity not to be finishing.
                if (!activity1.isFinishing() && activity1.dialogOptions.showOkButton) {

                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity1);
                    alertDialogBuilder.setTitle(activity1.paymentStatus.getTitle());
                    alertDialogBuilder.setMessage(activity1.paymentStatus.getMessage());
                    alertDialogBuilder.setIconRes(R.drawable.ic_check_circle_black_18dp);
                    alertDialogBuilder.setIconTint(resIdIsNo);
                    String yesBtnTitle = "Ok";
                    alertDialogBuilder.addButton(yesBtnTitle, resIdIsNo, new ActivityContext(27, this, alertDialogBuilder, false));
                    alertDialogBuilder.show();


                } else if (!activity1.isFinishing() && activity1.dialogOptions.showSuccessAnimation) {
                    activity1.playSuccessAnimation();
                    // After 2000 ms an ActionRunnable of kind 19 receives this result; a new
                    // Handler() posts to the current thread's looper.
                    new Handler().postDelayed(new ActionRunnable(this, 19), 2000L);
                } else
                    activity1.completeFlow();
                break;
            }
            // Booking failed for the schedule detail screen: the booking state is refreshed with
            // the exception and FALSE, and result code 24 is set as on success.
            case 2: {
                MFActivityScheduleDetail activity3 = ((ScheduleDetailListener) this.owner).detail;
                activity3.prepareView();
                activity3.setResult(24, new Intent());
                activity3.updateBookingState(activity3.scheduleItem, (MfaApiRequest) this.target, (ApiException) this.value, Boolean.FALSE);
                // A permission response in the request wrapper goes to onResponseMessage;
                // otherwise the exception is shown in an error dialog whose OK button gets this
                // result.
                PermissionResponse permissionResponse2 = ((ResponseWrapper) target).permissionResponse;
                if (permissionResponse2 != null) {
                    activity3.onResponseMessage(permissionResponse2);
                } else {
                    ApiException exception = (ApiException) this.value;
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity3);
                    alertDialogBuilder.setTitle(exception.getErrorTitle());
                    alertDialogBuilder.setMessage(exception.getDescription());
                    alertDialogBuilder.setIconRes(R.drawable.ic_error_black_18dp);
                    alertDialogBuilder.setIconTint(R.color.android_full_badge_red_color);
                    String yesBtnTitle = "Ok";
                    alertDialogBuilder.addButton(yesBtnTitle, R.color.android_book_yes_color, new ActivityContext(28, this, alertDialogBuilder, false));
                    alertDialogBuilder.show();
                }
                break;
            }
            case 3: {
                // Payment claim reply for the schedule detail screen. owner is a FontProvider
                // carrying the activity, the analytics recorder, the pressed buttons and the
                // action; a null response only readies the view.
                MfaApiRequest request2 = (MfaApiRequest) this.target;
                FontProvider family = (FontProvider) this.owner;
                AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) family.recorder;
                MFActivityScheduleDetail activitySchedules = (MFActivityScheduleDetail) family.activity;
                activitySchedules.prepareView();
                PaymentFlowResponse claimResponse = (PaymentFlowResponse) this.value;
                if (claimResponse != null) {
                    if (claimResponse.paymentData != null) {
                        // The cart is reset only when both the activity and the response ask for
                        // it. Passing FALSE and clearing the flag means a later response does not
                        // reset it again.
                        if (activitySchedules.cartReset && claimResponse.reset) {
                            Boolean reset = Boolean.FALSE;
                            activitySchedules.applyCartReset(reset);
                            activitySchedules.cartReset = reset;
                        }
                        activitySchedules.spotData = claimResponse.paymentData;
                        MFEventScheduleButtons eventScheduleButtons = ((MFEventScheduleButtons) family.buttons);
                        if (null != activitySchedules.spotData) {
                            // The trigger name is the buttons' eventName, falling back to
                            // MF_SCHEDULE_PAYMENT_TRIGGERED when there are no buttons or eventName
                            // is null. E.g. buttons with eventName "x" give "x"; no buttons give
                            // the enum value as a string.
                            String paymentTrigger = null == eventScheduleButtons ? String.valueOf(AnalyticsEventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue()) : eventScheduleButtons.eventName;
                            if (null == paymentTrigger) {
                                paymentTrigger = String.valueOf(AnalyticsEventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue());
                            }
                            activitySchedules.recordScheduleEvent(recorder, request2, paymentTrigger);

                            JSONObject spotData = activitySchedules.spotData;
                            // Spot booking opens as a modal with the spot data serialised to a
                            // JSON string; its result comes back under request code 66.
                            Intent intent = new Intent(activitySchedules, SpotBookingActivity.class);
                            intent.putExtra("spotData", spotData.toString());
                            intent.putExtra("IS_M_MODAL", true);
                            activitySchedules.startActivityForResult(intent, 66);
                        }
                    } else if (claimResponse.paymentTemplate != null) {
                        // Recorder, request and action are kept on the activity as pending state
                        // before the payment web view opens, so they remain available after it
                        // returns.
                        activitySchedules.pendingRecorder = recorder;
                        activitySchedules.pendingRequest = request2;
                        activitySchedules.pendingPaymentAction = ((EventScheduleAction) family.action);
                        int resIdIsNo2 = R.color.android_book_yes_color;
                        recorder.putResponseParams(request2, true);
                        activitySchedules.recordScheduleEvent(recorder, request2, String.valueOf(AnalyticsEventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue()));
                        Intent webViewIntent = new Intent(activitySchedules,
                                SSOActivityWebView.class);
                        if (claimResponse.paymentTemplate != null) {
                            webViewIntent.putExtra("paymentTemplate", Parcels.wrap(claimResponse.paymentTemplate));
                            webViewIntent.putExtra("isFromPayment",true);
                            // The payment template and its web module travel to the web view as
                            // Parcels-wrapped extras.
                            webViewIntent.putExtra("Module_PARCEL_KEY",
                                    Parcels.wrap(WebModule.class, claimResponse.paymentTemplate.getWebModule()));
                            // Without a proceed button the payment web view opens at once under
                            // request code 44. With one, a dialog asks first: "Purchase" hands the
                            // activity, response, intent and dialog to a FontProvider of kind 7,
                            // and "Cancel" goes to a CallbackRouter of kind 2.
                            if (claimResponse.paymentTemplate.getProceedButton() == null)
                                activitySchedules.startActivityForResult(webViewIntent, 44);
                            else {
                                AlertDialogBuilder builder = new AlertDialogBuilder(activitySchedules);
                                builder.setTitle(claimResponse.title);
                                builder.setMessage(claimResponse.message);
                                builder.setIconRes(R.drawable.ic_check_circle_black_18dp);
                                builder.setIconTint(resIdIsNo2);
                                builder.addButton("Purchase", resIdIsNo2, new FontProvider(activitySchedules, claimResponse, webViewIntent, builder, 7));
                                builder.addButton("Cancel", R.color.pdlg_color_gray, new CallbackRouter(builder, 2));
                                builder.show();
                            }

                        }
                    } else
                        activitySchedules.showMessageDialog(claimResponse.title, claimResponse.message, recorder, request2, ((EventScheduleAction) family.action));
                }
                break;
            }
            case 4: {
                // Payment claim failed for the schedule detail screen; the failure event name
                // joins the activity's eventName with "failure".
                ApiException exception1 = (ApiException) (this.value);
                FontProvider provider = (FontProvider) this.owner;
                MFActivityScheduleDetail activity5 = (MFActivityScheduleDetail) provider.activity;
                activity5.prepareView();
                String eventFailure = StringUtils.join(new StringBuilder(), activity5.eventName, "failure");
                AnalyticsEventRecorder recorder1 = (AnalyticsEventRecorder) provider.recorder;
                MfaApiRequest request3 = (MfaApiRequest) this.target;
                recorder1.putResponseParams(request3, false);
                activity5.recordScheduleEvent(recorder1, request3, eventFailure);
                Intent intent1 = new Intent();
                activity5.setResult(24, intent1);
                // The member is reloaded and result code 24 set before the error is shown,
                // whichever way the error is then handled.
                activity5.loadMember();
                if (((ResponseWrapper) request3).permissionResponse != null) {
                    activity5.handleResponseError((ResponseWrapper) request3, exception1);
                } else if (exception1.getErrorTitle() != null && exception1.getDescription() != null) {
                    // Only the dialog path resets selectedIndex to -1, and only when the exception
                    // has both a title and a description; otherwise nothing more is shown.
                    activity5.selectedIndex = -1;
                    String title = exception1.getErrorTitle();
                    String message = exception1.getDescription();
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity5);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setIconRes(R.drawable.ic_error_black_18dp);
                    dialogBuilder.setIconTint(R.color.android_full_badge_red_color);
                    String yesBtnTitle = "Ok";
                    dialogBuilder.addButton(yesBtnTitle, R.color.android_book_yes_color, new OneShotHandler(1, this, dialogBuilder));
                    dialogBuilder.show();

                }
                break;
            }
            case 5: {
                // Cart count reply for a schedule screen: the count is stored on the activity,
                // then invalidateOptionsMenu makes Android rebuild the menu so it reflects the new
                // count.
                MemberInfoRequest infoRequest = (MemberInfoRequest) this.value;
                CallbackAdapter baseAdapter = (CallbackAdapter) this.owner;
                MFScheduleBaseActivity baseActivity = (MFScheduleBaseActivity) baseAdapter.target;
                baseActivity.cartCount = infoRequest.count;
                ((MFScheduleBaseActivity) baseAdapter.target).invalidateOptionsMenu();
                MFScheduleBaseActivity baseClass = (MFScheduleBaseActivity) baseAdapter.target;
                MfaApiRequest request4 = (MfaApiRequest) this.target;
                AnalyticsEventRecorder builder = baseClass.createAnalyticsData();
                builder.putHeadParam(AnalyticsEventType.SCHEDULE_CART_COUNT_SUCCESS.getValue(), "eventType");
                builder.putDetailParam("count", infoRequest.count);
                builder.putDetailParam("cartId", infoRequest.cartId);
                // The request may be null, in which case the event is recorded without response
                // params.
                if (request4 != null)
                    builder.putResponseParams(request4, true);
                builder.recordAndFlush();
                break;
            }
            case 6: {
                // A failed cart count records only the failure event; the activity's cartCount
                // keeps its previous value.
                MFScheduleBaseActivity baseActivity5 = (MFScheduleBaseActivity) ((CallbackAdapter) this.owner).target;
                ApiException exception5 = (ApiException) this.value;
                MfaApiRequest request6 = (MfaApiRequest) this.target;
                int requestException = MFScheduleBaseActivity.NONE;
                AnalyticsEventRecorder builder2 = baseActivity5.createAnalyticsData();
                builder2.putErrorParams(exception5);
                if (null != request6)
                    builder2.putResponseParams(request6, false);
                builder2.putHeadParam(AnalyticsEventType.SCHEDULE_CART_COUNT_FAILURE, "eventType");
                builder2.recordAndFlush();
                if (exception5.getErrorTitle() != null) {
                    exception5.getDescription();
                }
                break;
            }
            case 7: {
                // Bookings list reply; value is the list for the tab given by the request's tag,
                // which must be an Integer.
                MFBookingsListViewActivity bookingsListViewActivity = ((BookingsListCallbacks) this.owner).activity;
                ArrayList<MFScheduleItem> schedules = (ArrayList<MFScheduleItem>) this.value;

                // An empty result empties the list of the tab that asked (by the tag) and the
                // adapter, so the empty check below shows that tab's message.
                if (schedules.size() > 0) {

                    // Tag 0 stores the list as cachedItems sorted with SortComparator(11); any
                    // other tag stores it as visibleItems sorted with SortComparator(12). The
                    // adapter then shows whichever list was just sorted.
                    if (((Integer) ((MfaApiRequest) this.target).tag).equals(0)) {

                        bookingsListViewActivity.cachedItems = schedules;
                        Collections.sort(bookingsListViewActivity.cachedItems,
                                new SortComparator(11));

                        bookingsListViewActivity.adapter.items = bookingsListViewActivity.cachedItems;
                        bookingsListViewActivity.adapter.refresh();

                    } else {

                        bookingsListViewActivity.visibleItems = schedules;
                        Collections.sort(bookingsListViewActivity.visibleItems,
                                new SortComparator(12));

                        bookingsListViewActivity.adapter.items = bookingsListViewActivity.visibleItems;
                        bookingsListViewActivity.adapter.refresh();

                    }

                    // The group tabs are made visible only when items arrived, and the attendance
                    // dialog opens only then, when functionName is "attendance".
                    bookingsListViewActivity.groupByTabs.setVisibility(View.VISIBLE);
                    bookingsListViewActivity.swipeRefresh.setRefreshing(false);
                    if (bookingsListViewActivity.functionName != null) {
                        if (bookingsListViewActivity.functionName.equals("attendance")) {
                            bookingsListViewActivity.showBookingDialog();
                        }
                    }
                } else {
                    if (((Integer) ((MfaApiRequest) this.target).tag).equals(0)) {
                        bookingsListViewActivity.cachedItems = schedules;
                    } else {
                        bookingsListViewActivity.visibleItems = schedules;
                    }
                    bookingsListViewActivity.adapter.items = schedules;
                    bookingsListViewActivity.adapter.refresh();
                    bookingsListViewActivity.swipeRefresh.setRefreshing(false);
                }
                // The empty message is chosen by groupByIndex, not by the request's tag. Index 0
                // uses the "upcomming" subtitle and any other index the history summary; both
                // clear the retry text. A NullPointerException while filling it is caught, so
                // prepareView still runs.
                if (bookingsListViewActivity.adapter.getItemCount() == 0) {
                    try {
                        if (bookingsListViewActivity.groupByIndex == 0) {
                            bookingsListViewActivity.flashMessage.setTitleText(bookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            bookingsListViewActivity.flashMessage.setSubTitleText(bookingsListViewActivity.getString(R.string.gs_activity_booking_upcomming_nodata_found));
                            bookingsListViewActivity.flashMessage.clearRetryText();
                        } else {
                            bookingsListViewActivity.flashMessage.setTitleText(bookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            bookingsListViewActivity.flashMessage.setSubTitleText(bookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_summary));
                            bookingsListViewActivity.flashMessage.clearRetryText();
                        }
                        bookingsListViewActivity.flashMessage.show();
                    } catch (NullPointerException npe) {
                    }
                } else {
                    bookingsListViewActivity.flashMessage.hide(false);
                }
                // prepareView runs last, after the list and the message are in place.
                bookingsListViewActivity.prepareView();

                break;
            }
            case 8: {
                // Bookings list failure. With a permission response the activity handles it;
                // otherwise the current tab's list and bookingItems are cleared and the adapter
                // refreshed before the error is shown.
                ApiException exception6 = (ApiException) this.value;
                MFBookingsListViewActivity bookingsActivity2 = ((BookingsListCallbacks) this.owner).activity;
                MfaApiRequest request7 = (MfaApiRequest) this.target;
                PermissionResponse permissionResponse7 = ((ResponseWrapper) request7).permissionResponse;
                if (null != permissionResponse7)
                    bookingsActivity2.handleResponseError((ResponseWrapper) request7, exception6);
                else {
                    bookingsActivity2.swipeRefresh.setRefreshing(false);

                    // The list cleared is chosen by groupByIndex: 0 clears cachedItems, any other
                    // index clears visibleItems.
                    if (bookingsActivity2.groupByIndex == 0) {
                        bookingsActivity2.cachedItems.clear();
                    } else {
                        bookingsActivity2.visibleItems.clear();
                    }
                    bookingsActivity2.bookingItems.clear();
                    bookingsActivity2.adapter.refresh();

                    if (bookingsActivity2.functionName != null) {
                        if (bookingsActivity2.functionName.equals("attendance")) {
                            bookingsActivity2.showBookingDialog();
                        }
                    }
                    bookingsActivity2.prepareView();
                    bookingsActivity2.flashMessage.setTitleText(exception6.getErrorTitle());
                    bookingsActivity2.flashMessage.setSubTitleText(exception6.getDescription());
                    bookingsActivity2.flashMessage.clearRetryText();
                    // Retry wiring depends on the code, but the later check for any code other
                    // than 1008 replaces the listener. Code 1002 ends with RetryActionListener
                    // kind 1, not the MultiCallback. Code 1008 reaches the last branch and keeps
                    // the 404 texts with a CallbackRouter kind 4 retry.
                    if (exception6.getCode() == 1007) {
                        bookingsActivity2.flashMessage.setTitleText(bookingsActivity2.getString(R.string.default_user_authentication_error_title));
                        bookingsActivity2.flashMessage.setSubTitleText(bookingsActivity2.getString(R.string.default_user_authentication_description));
                        bookingsActivity2.flashMessage.setReTryButtonText(bookingsActivity2.getString(R.string.re_try));
                        bookingsActivity2.flashMessage.setOnButtonClickListener(new RetryActionListener(this, 0));
                        bookingsActivity2.flashMessage.show();
                    } else if (exception6.getCode() == 1002) {
                        bookingsActivity2.flashMessage.setTitleText(bookingsActivity2.getString(R.string.mf_list_network_error_title));
                        bookingsActivity2.flashMessage.setSubTitleText(bookingsActivity2.getString(R.string.mf_list_networ_error_description));
                        bookingsActivity2.flashMessage.setReTryButtonText(bookingsActivity2.getString(R.string.re_try));
                        bookingsActivity2.flashMessage.setOnButtonClickListener(new MultiCallback(this, 2));
                        bookingsActivity2.flashMessage.show();
                    } else {
                        bookingsActivity2.swipeRefresh.setRefreshing(false);
                        bookingsActivity2.flashMessage.setTitleText(exception6.getErrorTitle());
                        bookingsActivity2.flashMessage.setSubTitleText(exception6.getDescription());
                        // Apart from 1005, every code reaching this branch swaps the exception's
                        // texts for the fixed 404 title and message taken from the application
                        // instance.
                        if (exception6.getCode() != 1005) {
                            bookingsActivity2.flashMessage.setTitleText(App.instance.getString(R.string.mf_my_bookings_api_404_error_title));
                            bookingsActivity2.flashMessage.setSubTitleText(App.instance.getString(R.string.mf_my_bookings_api_404_error_message));
                            bookingsActivity2.flashMessage.setReTryButtonText(bookingsActivity2.getString(R.string.re_try));
                            bookingsActivity2.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 4));
                        }
                        bookingsActivity2.flashMessage.show();
                    }
                    // Every code except 1008 gets a visible retry button wired to
                    // RetryActionListener kind 1, replacing any listener set above.
                    if (exception6.getCode() != 1008) {
                        bookingsActivity2.flashMessage.setReTryButtonText(bookingsActivity2.getString(R.string.re_try));
                        bookingsActivity2.flashMessage.retryHidden = false;
                        bookingsActivity2.flashMessage.setOnButtonClickListener(new RetryActionListener(this, 1));
                    }
                    bookingsActivity2.flashMessage.show();
                }
                break;
            }
            case 9: {
                // Attendance recorded for the popup fragment; value carries the updated schedule
                // item, which may be null.
                CallbackAdapter attendancePopupFragment = (CallbackAdapter) this.owner;
                ScheduleItemResponse itemResponse = (ScheduleItemResponse) this.value;
                MFRecordAttendancePopupFragment popupFragment = (MFRecordAttendancePopupFragment) attendancePopupFragment.target;
                if (itemResponse.scheduleItem != null) {
                    MFScheduleItem scheduleItem = itemResponse.scheduleItem;
                    // The returned item is added to the fragment's items, and the list is shown
                    // through a new BookingsAdapter with selection, header and footer turned off.
                    popupFragment.items.add(scheduleItem);

                    Context context = popupFragment.getContext();
                    MFBookingModule module = popupFragment.bookingModule;
                    BookingsAdapter listAdapter = new BookingsAdapter(3);
                    listAdapter.items = new ArrayList<>();
                    Boolean disabled = Boolean.FALSE;
                    listAdapter.selectionEnabled = disabled;
                    listAdapter.headerEnabled = disabled;
                    listAdapter.footerEnabled = disabled;
                    listAdapter.context = context;
                    listAdapter.module = module;
                    popupFragment.listAdapter = listAdapter;
                    popupFragment.listAdapter.items = popupFragment.items;
                    popupFragment.listAdapter.refresh();
                    // A new LinearLayoutManager is set on each success, before the adapter is
                    // attached.
                    popupFragment.recycleView.setLayoutManager(new LinearLayoutManager(popupFragment.getContext()));
                    popupFragment.recycleView.setAdapter(popupFragment.listAdapter);
                    popupFragment.listAdapter.refresh();

                    //update UI
                    popupFragment.popupImage.setImageResource(R.drawable.animated_check);
                    // The image resource must be an Animatable drawable, since its drawable is
                    // cast and started to play the check animation.
                    popupFragment.popupImage.setVisibility(View.VISIBLE);
                    popupFragment.popupTitle.setText(R.string.mf_schedule_record_attendance_title_after_success);
                    ((Animatable) popupFragment.popupImage.getDrawable()).start();
                    popupFragment.doneButton.setVisibility(View.VISIBLE);
                    // A StartupRunnable of kind 0 runs after 1000 ms on the current thread's
                    // looper.
                    new android.os.Handler().postDelayed(
                            new StartupRunnable(0),
                            1000L);

                    popupFragment.items.size();

                }
                //record analytics
                AnalyticsEventRecorder builder = popupFragment.buildFilterParams();
                // The success event's request params are filled by hand: the request duration,
                // success TRUE and HTTP 200.
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_SCHEDULE_RECORD_ATTENDANCE_SUCCESS, builder,
                        "eventType", "sourceId", null);
                builder.putRequestParam(((MfaApiRequest) target).duration, "duration");
                builder.putRequestParam(Boolean.TRUE, "success");
                builder.putRequestParam(HttpURLConnection.HTTP_OK, "httpStatus");
                MFScheduleItem item = itemResponse.scheduleItem;
                // The fragment's shared params map gets the reservation, attended flag, status,
                // ids, provider, location and type, then is attached as itemDetail. Entries from
                // earlier calls stay in the map.
                HashMap params = popupFragment.params;
                MFReservation reservation = item != null ? item.reservation : null;
                // Reservation details are added only when the item has a reservation with
                // availability. Each JSON step catches its own exception, so one bad field does
                // not stop the rest.
                if (reservation != null && reservation.availability != null) {
                    MFBookingAvailability availability = reservation.availability;
                    Boolean attended = reservation.attended;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("capacity", availability.getCapacity());
                        jsonObject.put("attendees", availability.getAttendees());
                        jsonObject.put("available", availability.getAvailable());
                        jsonObject.put("waitingList", availability.getWaitlist());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonReservation = new JSONObject();
                    try {
                        jsonReservation.put("enabled", reservation.getEnabled());
                        jsonReservation.put("availability", jsonObject);
                        jsonReservation.put("bookFrom", reservation.bookFrom);
                        jsonReservation.put("bookUntil", reservation.bookUntil);
                        jsonReservation.put("cancelFrom", reservation.cancelFrom);
                        jsonReservation.put("cancelUntil", reservation.cancelUntil);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    params.put("reservation", jsonReservation);
                    params.put("attended", attended);
                    //add userStatus
                    try {
                        params.put("userStatus", item.bookingStatus.getToString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (item != null) {
                    if (item.eventId != null)
                        params.put("eventId", item.eventId);
                    params.put("id", item.getId());
                    params.put("itemName", item.getTitle());
                }

                // provider is always put for a non-null item, even when both providerId and
                // providerType are null and it stays empty; location and type are added only when
                // present.
                if (item != null) {

                    //add provider details
                    JSONObject provider = new JSONObject();
                    if (item.providerId != null) {
                        try {
                            provider.put("providerId", item.providerId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (item.providerType != null) {
                        try {
                            provider.put("providerType", item.providerType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.put("provider", provider);

                    if (item.getSite() != null) {
                        JSONObject locs = new JSONObject();
                        try {
                            locs.put("id", item.getSite().getLocId());
                            locs.put("name", item.getSite().getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("location", locs);
                    }

                    if (item.getType() != null) {
                        JSONObject type = new JSONObject();
                        try {
                            type.put("id", item.getType().getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("type", type);
                    }

                    builder.putDetailParam("itemDetail", params);

                }

                builder.recordEvent();
                builder.flushEvents();
                //once attendance marked reload bookings list
                MFBookingsListViewActivity bookingsActivity = popupFragment.bookingsActivity;
                // The bookings activity reloads its list with false once attendance is saved.
                bookingsActivity.loadBookings(false);

                //remove it's spinner on success
                if (popupFragment.progressWheel == null) {
                    // A wheel is created when the field is null. It is then detached only if it
                    // has a parent, and the field is cleared only in that case.
                    androidx.fragment.app.FragmentActivity activity = popupFragment.getActivity();
                    popupFragment.progressWheel = new MFProgressWheel(activity);
                }
                ViewGroup wheelParent = (ViewGroup) popupFragment.progressWheel.getParent();
                if (wheelParent != null) {
                    if (popupFragment.progressWheel == null) {
                        androidx.fragment.app.FragmentActivity activity = popupFragment.getActivity();
                        popupFragment.progressWheel = new MFProgressWheel(activity);
                    }
                    wheelParent.removeView(popupFragment.progressWheel);
                    popupFragment.progressWheel = null;
                }
                // The info message is hidden on success; getView() must be non-null here.
                TextView infoMessage = popupFragment.getView().findViewById(R.id.info_message);
                infoMessage.setVisibility(View.GONE);
                break;
            }
            case 10: {
                // Attendance recording failed for the popup fragment.
                ApiException exception10 = (ApiException) this.value;
                CallbackAdapter popupFragmentAttendance = (CallbackAdapter) this.owner;
                MfaApiRequest request10 = (MfaApiRequest) this.target;
                PermissionResponse permissionResponse10 = ((ResponseWrapper) request10).permissionResponse;
                MFRecordAttendancePopupFragment popupFragment2 = (MFRecordAttendancePopupFragment) popupFragmentAttendance.target;
                // With a permission response, only the case of no URL and code 1013 shows the API
                // error; any other case shows nothing here.
                if (null != permissionResponse10) {
                    if (null == permissionResponse10.url && exception10.getCode() == 1013)
                        ActivityUtils.showApiError(popupFragment2.getActivity(), exception10);
                } else {

                    //remove spinner on failure
                    if (popupFragment2.progressWheel == null) {
                        // Without a permission response the spinner is removed the same way as on
                        // success, and the info message shows the exception's description.
                        androidx.fragment.app.FragmentActivity activity = popupFragment2.getActivity();
                        popupFragment2.progressWheel = new MFProgressWheel(activity);
                    }
                    ViewGroup wheelParent = (ViewGroup) popupFragment2.progressWheel.getParent();
                    if (wheelParent != null) {
                        if (popupFragment2.progressWheel == null) {
                            androidx.fragment.app.FragmentActivity activity = popupFragment2.getActivity();
                            popupFragment2.progressWheel = new MFProgressWheel(activity);
                        }
                        wheelParent.removeView(popupFragment2.progressWheel);
                        popupFragment2.progressWheel = null;
                    }

                    TextView infoMessage = popupFragment2.getView().findViewById(R.id.info_message);
                    infoMessage.setVisibility(View.VISIBLE);
                    infoMessage.setText(exception10.getDescription());
                    //record analytics
                    AnalyticsEventRecorder builder10 = popupFragment2.buildFilterParams();
                    builder10.putErrorParams(exception10);
                    androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_SCHEDULE_RECORD_ATTENDANCE_FAILURE,
                            builder10, "eventType", "sourceId", null);
                    builder10.putRequestParam(request10.duration, "duration");
                    builder10.recordEvent();
                    builder10.flushEvents();
                }
                break;
            }
            case 11: {
                // Cart list load failed. A permission response is handled before prepareView;
                // otherwise prepareView runs first and the pull-to-refresh indicator stops.
                MFCartListActivity listActivity3 = (MFCartListActivity) ((MultiCallback) this.owner).target;
                ApiException exception11 = (ApiException) this.value;
                MfaApiRequest request11 = (MfaApiRequest) this.target;
                PermissionResponse permissionResponse11 = ((ResponseWrapper) request11).permissionResponse;
                if (permissionResponse11 != null) {
                    listActivity3.handleResponseError((ResponseWrapper) request11, exception11);
                    listActivity3.prepareView();
                } else {
                    listActivity3.prepareView();

                    listActivity3.refreshLayout.setRefreshing(false);
                    // The empty-cart view shows the error only when both title and description
                    // exist; the first argument is FALSE.
                    if (exception11.getErrorTitle() != null && exception11.getDescription() != null) {
                        TextView textView2 = listActivity3.findViewById(R.id.cart_empty_title);
                        TextView textView3 = listActivity3.findViewById(R.id.cart_empty_message);
                        listActivity3.findViewById(R.id.empty_cart_container);
                        String title2 = exception11.getErrorTitle();
                        String message2 = exception11.getDescription();
                        listActivity3.showEmptyCart(Boolean.FALSE, title2, message2);
                    }
                }

                break;
            }
            case 12: {
                // A cart action failed: the failure event is sent through the activity's
                // sendRequestEvent, and then either handleResponseError or an error dialog whose
                // OK button gets this result.
                ApiException exception12 = (ApiException) this.value;
                FontProvider provider5 = (FontProvider) this.owner;
                MFCartListActivity activity7 = (MFCartListActivity) provider5.activity;
                activity7.prepareView();
                String eventTypeFailure = StringUtils.join(new StringBuilder(), activity7.eventName, "failure");
                AnalyticsEventRecorder analyticsEventRecorder = (AnalyticsEventRecorder) provider5.recorder;
                MfaApiRequest request8 = (MfaApiRequest) this.target;
                analyticsEventRecorder.putResponseParams(request8, false);
                activity7.sendRequestEvent(analyticsEventRecorder, request8, eventTypeFailure);
                Intent intent2 = new Intent();
                ResponseWrapper wrapper2 = (ResponseWrapper) request8;
                if (wrapper2.permissionResponse != null) {
                    activity7.handleResponseError(wrapper2, exception12);
                } else if (exception12.getErrorTitle() != null && exception12.getDescription() != null) {
                    String title = exception12.getErrorTitle();
                    String message = exception12.getDescription();
                    AlertDialogBuilder dialogBuilder11 = new AlertDialogBuilder(activity7);
                    dialogBuilder11.setTitle(title);
                    dialogBuilder11.setMessage(message);
                    dialogBuilder11.setIconRes(R.drawable.ic_error_red);
                    dialogBuilder11.setIconTint(R.color.android_full_badge_red_color);
                    String yesBtnTitle = "Ok";
                    dialogBuilder11.addButton(yesBtnTitle, R.color.android_book_yes_color, new OneShotHandler(6, this, dialogBuilder11));
                    dialogBuilder11.show();

                }
                break;
            }
            case 13: {
                ApiException exception13 = (ApiException) this.value;
                // Schedule list load failed for the fragment held in owner.
                ScheduleListFragment fragment = ((ScheduleLoadCallback) this.owner).screen;
                MfaApiRequest request12 = (MfaApiRequest) this.target;
                PermissionResponse permissionResponse12 = ((ResponseWrapper) request12).permissionResponse;

                if (permissionResponse12 != null) {
                    // A permission response with a URL starts the shared AuthRequestManager with a
                    // MultiCallback of kind 5 for the fragment; without a URL only code 1013 shows
                    // the API error.
                    if (permissionResponse12.url != null) {
                        AuthRequestManager.getInstance()
                                .execute(fragment.getActivity(), permissionResponse12, new MultiCallback(fragment, 5));
                    } else {
                        if (exception13.getCode() == 1013)
                            ActivityUtils.showApiError(fragment.getActivity(), exception13);
                    }
                } else {
                    // loadFailed is set before analytics and the flash message, on the path
                    // without a permission response only.
                    fragment.loadFailed = true;
                    AnalyticsEventRecorder builder13 = fragment.buildAnalyticsParams();
                    builder13.putHeadParam(AnalyticsEventType.MF_SCHEDULE_LIST_FAILURE.getValue(), "eventType");
                    // Event-type lists log the request's program, untilMidnightInDays and
                    // includeTypes as the filter. Other lists log the booking module's filters
                    // string parsed as JSON; a parse error only drops the filter.
                    if (fragment.isFromEventType) {
                        JSONObject programFilter = new JSONObject();
                        ScheduleListResponse listResponse = (ScheduleListResponse) request12;
                        if (listResponse != null) {
                            try {
                                programFilter.put("program", listResponse.program);
                                programFilter.put("untilMidnightInDays", listResponse.untilMidnightInDays);
                                programFilter.put("includeTypes", listResponse.includeTypes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        builder13.putDetailParam("filter", programFilter);
                        builder13.putDetailParam("source", "eventTypeModule");
                    } else if (fragment.getBookingModule() != null) {
                        MFBookingModule module = fragment.getBookingModule();
                        //Append filter params into detail
                        if (module != null && module.getFilters() != null) {
                            try {
                                String filters = module.getFilters();
                                JSONObject filterObject = new JSONObject(filters);
                                builder13.putDetailParam("filter", filterObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    builder13.putResponseParams(request12, false);
                    builder13.putErrorParams(exception13);
                    builder13.recordAndFlush();
                    // Loading is finished and refresh stopped before the error shows, with a
                    // MultiCallback of kind 4 wired to retry.
                    fragment.finishLoading();
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.flashMessage.setTitleText(exception13.getErrorTitle());
                    fragment.flashMessage.setSubTitleText(exception13.getDescription());
                    fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
                    fragment.flashMessage.setOnButtonClickListener(new MultiCallback(this, 4));
                    fragment.flashMessage.show();
                }
                break;
            }
            case 14: {
                // News article loaded: the article comes from target, a NewsItemRequest, and
                // value, taken as an ApiRequest, goes to trackArticleView. invalidateOptionsMenu
                // rebuilds the menu for the shown article.
                NewsDetailActivity newsDetailActivity = (NewsDetailActivity) ((CallbackRouter) this.owner).target;
                newsDetailActivity.prepareView();
                newsDetailActivity.article = ((NewsItemRequest) this.target).newsItem;
                newsDetailActivity.showArticle();
                newsDetailActivity.invalidateOptionsMenu();
                newsDetailActivity.trackArticleView((ApiRequest) this.value);
                break;
            }
            case 15: {
                // News article failed: the flash view is looked up again before use, and the
                // subtitle is set only when a description exists.
                NewsDetailActivity newsDetailActivity1 = (NewsDetailActivity) ((CallbackRouter) this.owner).target;
                newsDetailActivity1.prepareView();
                String errorTitle = ((ApiException) this.value).getErrorTitle();
                String description = ((ApiException) this.value).getDescription();
                newsDetailActivity1.flashMessage = newsDetailActivity1.findViewById(R.id.flash_message);

                newsDetailActivity1.flashMessage.setTitleText(errorTitle);
                if (description != null)
                    newsDetailActivity1.flashMessage.setSubTitleText(description);
                newsDetailActivity1.flashMessage.show();
                AnalyticsEventRecorder builder14 = newsDetailActivity1.createAnalyticsData();
                builder14.putHeadParam(AnalyticsEventType.NEWS_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                builder14.putHeadParam(newsDetailActivity1.articleId, "sourceId");
                builder14.putDetailParam("newsArticleId", newsDetailActivity1.articleId);
                // newsArticleName is logged as null because no article was loaded.
                builder14.putDetailParam("newsArticleName", null);
                ApiRequest request17 = (ApiRequest) this.target;
                if (request17 != null) {
                    builder14.putRequestParam(request17.url, "url");
                    builder14.putRequestParam(request17.responseTime, "duration");
                    // Method code 1 logs the params as body; any other method logs them as params,
                    // with the other key null.
                    if (request17.method == 1) {
                        builder14.putRequestParam(request17.params, "body");
                        builder14.putRequestParam(null, "params");
                    } else {
                        builder14.putRequestParam(null, "body");
                        builder14.putRequestParam(request17.params, "params");
                    }
                    builder14.putErrorParams((ApiException) this.value);
                }
                builder14.recordEvent();
                builder14.flushEvents();

                break;
            }
            case 16: {
                // Opens the module in target with the DeepLinkInfo stored in the request's tag and
                // the activity's own sourceInfo.
                BaseActivity baseActivity = ((ActivityCallbackHandler) this.owner).activity;
                baseActivity.prepareView();
                baseActivity.openModule((Module) this.target, ((DeepLinkInfo) ((ApiRequest) this.value).tag),
                        baseActivity.sourceInfo, false);
                break;
            }
            case 17: {
                // Same as kind 16, but the BaseActivity and SourceInfo come from the
                // OneShotHandler's owner and target.
                OneShotHandler handler = (OneShotHandler) this.owner;
                BaseActivity baseActivity = (BaseActivity) handler.owner;
                baseActivity.prepareView();
                baseActivity.openModule((Module) this.target, ((DeepLinkInfo) ((ApiRequest) this.value).tag), (SourceInfo) handler.target, false);
                break;
            }
            // Kinds 18 to 23 and 25 to 28 are handled in the private methods above; the case
            // labels are the only link between each kind and its method.
            case 18:
                handleDeepLinkSuccess();
                break;
            case 19:
                handleDeepLinkFailure();
                break;
            case 20:
                handleLicenceResponse();
                break;
            case 21:
                handleLicenceFailure();
                break;
            case 22:
                handleProviderTokenResponse();
                break;
            case 23:
                handleProviderTokenFailure();
                break;
            case 25:
                handleWebLoginSuccess();
                break;
            case 26:
                handleWebLoginFailure();
                break;
            case 27:
                handleSsoTokenResponse();
                break;
            case 28:
                handleSsoTokenFailure();
                break;
            // Any kind without a case, including 24, lands here; owner must be an
            // SsoWebViewLoginCallback, target an ExternalUser and value an ApiRequest.
            default: {
                final SSOActivityWebView ssoActivityWebView = ((SsoWebViewLoginCallback) this.owner).webView;
                // The chained assignment makes success TRUE; the view is told to allow an expired
                // token before it reloads its URL.
                Boolean success = ssoActivityWebView.allowExpiredToken = Boolean.TRUE;
                ssoActivityWebView.openUrl(ssoActivityWebView.webViewUrl);
                AnalyticsEventRecorder builder28 = ssoActivityWebView.createAnalyticsData();
                builder28.putHeadParam(AnalyticsEventType.ES_VALIDATE_USER_SUCCESS.getValue(), "eventType");
                builder28.module = ssoActivityWebView.getWebModule();
                builder28.putHeadParam(ssoActivityWebView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
                // The head carries the external user's member id and user name. The request params
                // are fixed (success TRUE, HTTP 200, null body and params), and the URL is the ES
                // web module's auth URL, so getWebModule() must return an ESWebModule.
                ExternalUser externalUser = (ExternalUser) target;
                builder28.putHeadParam(externalUser.getMemberId(), "externalIdentityId");
                builder28.putHeadParam(externalUser.getUserName(), "username");
                builder28.putHeadParam(null, "sourceId");
                builder28.putRequestParam(success, "success");
                builder28.putRequestParam(HttpURLConnection.HTTP_OK, "httpStatus");
                builder28.putRequestParam(null, "body");
                builder28.putRequestParam(null, "params");
                builder28.putRequestParam(((ESWebModule) ssoActivityWebView.getWebModule()).getAuthUrl(), "url");
                builder28.putRequestParam(((ApiRequest) value).responseTime, "duration");
                builder28.recordEvent();
                builder28.flushEvents();
            }
        }
    }
}
