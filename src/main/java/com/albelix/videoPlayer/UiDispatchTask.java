/*
 * Runs a follow-up step chosen by an integer kind for callbacks from the video player, web view,
 * SSO, cast and accounts screens. Each case casts target to the object that created the task and
 * payload to that callback's result or exception. It then updates views, users saved in UserStore,
 * cast session state or analytics. StreamLoadCallback posts it with runOnUiThread, and the cases
 * touch views directly. Several failure cases attach a retry listener built from this task, so the
 * retry handler receives the task and its fields.
 */
package com.albelix.videoPlayer;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.api.ApiException;
import app.api.SsoTokenRequest;
import app.auth2.MfaApiRequest;
import app.ralrilix.GSTokenRequest;
import app.accounts.AccountsFragment;
import app.accounts.LoginCallback;
import app.accounts.ModuleCallback;
import app.accounts.ModuleSelectionCallback;
import app.accounts.UserAccountInfo;
import app.sso.ActivityHolder;
import app.sso.FileDownloadCallback;
import app.sso.SsoWebViewCallback;
import app.sso.SsoWebViewLoginCallback;
import app.sso.SsoWebViewTaskRunner;
import app.sso.WebViewEventHandler;
import app.ui.binding.ViewBindingHolder;
import app.actions.MultiWebViewClient;
import com.google.android.gms.internal.cast.CastStatusCallbacks;
import com.albelix.home.MainActivity;
import com.albelix.info.CallbackAdapter;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.UserCodeRequest;
import com.albelix.gsActivity.entity.GsSettings;
import com.albelix.module.Module;
import cast.CastSession;
import cast.CastStatusHolder;
import cast.CastDevice;
import cast.CastVolume;
import castinternal.ApplicationStatus;
import castinternal.DeviceStatus;
import castinternal.ObjectUtils;
import parcel.StatusParcel;
import users.ExternalUser;
import mf.UserStore;
import account.DeleteAccountAction;
import app.config.AccountDeleteSetup;
import androidx.compose.runtime.AppHelpers;
import android.support.v4.media.session.AccountDeleteHolder;

import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Runnable whose behaviour is selected by {@code kind}; {@code target}
 * and {@code payload} carry the values it works on.
 */
public final class UiDispatchTask implements Runnable {
    /**
     * Chooses the branch in run. Any value not matched by a case falls to the default branch,
     * which expects a ModuleSelectionCallback target and a Module payload.
     */
    public final int kind;
    /**
     * The callback or holder that created the task. Each case casts it to a different type, so it
     * must agree with kind or run throws ClassCastException.
     */
    public final Object target;
    /**
     * The delivered result: a response object for success kinds, or an ApiException or Exception
     * for failure kinds.
     */
    public final Object payload;

    /**
     * Arguments are kind, target, payload; the cast constructor at the end takes them in another
     * order.
     */
    public UiDispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: { // stream request failed: show flash message
                // Payload comes from StreamLoadCallback.onError with kind 0.
                final ApiException apiException = (ApiException) payload;
                final VideoPlayerActivity activity = ((StreamLoadCallback) target).activity;
                activity.videoOuterView.setVisibility(View.VISIBLE);
                final String errorTitle = apiException.getErrorTitle();
                final String eDescription = apiException.getDescription();
                // The flash message view is looked up again on each failure and kept on the
                // activity, so later uses of activity.flashMessage refer to this view.
                activity.flashMessage = activity.findViewById(R.id.flash_message);
                activity.flashMessage.setTitleText(errorTitle);
                // The subtitle is set only when the exception has a description; otherwise the
                // view keeps whatever subtitle it already had.
                if (null != eDescription) {
                    activity.flashMessage.setSubTitleText(eDescription);
                }
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                // Retry is routed through FlashMessageHandler, bound to the same activity.
                activity.flashMessage.setOnButtonClickListener(new FlashMessageHandler(activity));
                activity.flashMessage.show();
                activity.dismissProgress();
                return;
            }
            case 1: { // stream request failed: expired token or no connection
                // Reached for StreamLoadCallback errors of any kind other than 0.
                final ApiException se = (ApiException) payload;
                final VideoPlayerActivity activity = ((StreamLoadCallback) target).activity;
                // startDate is reset and progress dismissed whatever the error code.
                activity.startDate = new Date();
                activity.dismissProgress();
                // Code 1007 clears the cached authToken and requests the playback licence again.
                // Code 1002 shows the network error at the bottom. Any other code does nothing
                // further.
                if (se.getCode() == 1007) {
                    activity.authToken = null;
                    activity.requestPlaybackLicence();
                } else if (se.getCode() == 1002) {
                    activity.showErrorMessage(R.string.mf_list_network_error_title,
                            Gravity.BOTTOM);
                }
                return;
            }
            case 2: { // cast device status update
                // Target is the device status and payload the holder, which matches the argument
                // order of the second constructor.
                final DeviceStatus deviceStatus = (DeviceStatus) target;
                final CastSession session = ((CastStatusHolder) payload).session;
                CastDevice deviceInfo = deviceStatus.device;
                CastVolume volInfo = deviceStatus.volume;
                boolean volumeHasChanged = false;
                // A device change notifies through statusCallbacks with the same null check used
                // below; the device is stored even when no callbacks are set.
                if (!ObjectUtils.equals(deviceInfo, session.device)) {
                    session.device = deviceInfo;
                    if (null != session.statusCallbacks) {
                        session.statusCallbacks.onDeviceChanged(deviceInfo);
                    }
                }
                // NaN marks an update without a volume level and is ignored. Otherwise differences
                // up to 1e-7 count as equal: a stored 0.5 and a reported 0.50000001 differ by
                // 1e-8, so no change is recorded.
                double volumeLevel = deviceStatus.volumeLevel;
                if (!Double.isNaN(volumeLevel)
                        && Math.abs(session.volumeLevel - volumeLevel) > 1e-7) {
                    volumeHasChanged = true;
                    session.volumeLevel = volumeLevel;
                }
                boolean isMuted = deviceStatus.muted;
                // A mute toggle also sets volumeHasChanged, so onVolumeChanged fires even when the
                // level is the same.
                if (isMuted != session.muted) {
                    volumeHasChanged = true;
                    session.muted = isMuted;
                }
                CastSession.LOG.log("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b",
                        volumeHasChanged, session.firstDeviceStatusUpdate);
                // The callback reference is read once and reused for the volume, input and standby
                // notifications.
                CastStatusCallbacks callbackTmp = session.statusCallbacks;
                // On the first device status update each callback fires even if nothing changed,
                // so listeners get the initial state once.
                if (null != callbackTmp && (volumeHasChanged
                        || session.firstDeviceStatusUpdate)) {
                    callbackTmp.onVolumeChanged();
                }
                double level = deviceStatus.rawLevel;
                boolean inputChanged = false;
                int activeInput = deviceStatus.activeInput;
                if (activeInput != session.activeInput) {
                    inputChanged = true;
                    session.activeInput = activeInput;
                }
                CastSession.LOG.log("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b",
                        inputChanged, session.firstDeviceStatusUpdate);
                if (null != callbackTmp && (inputChanged
                        || session.firstDeviceStatusUpdate)) {
                    // The callback receives the stored input, which at this point already holds
                    // the reported value.
                    callbackTmp.onActiveInputChanged(session.activeInput);
                }
                boolean standbyChanged = false;
                int standby = deviceStatus.standby;
                // Standby follows the same pattern as input: store on change, then notify on
                // change or on the first update.
                if (standby != session.standby) {
                    standbyChanged = true;
                    session.standby = standby;
                }
                CastSession.LOG.log("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b",
                        standbyChanged, session.firstDeviceStatusUpdate);
                if (null != callbackTmp && (standbyChanged
                        || session.firstDeviceStatusUpdate)) {
                    callbackTmp.onStandbyChanged(session.standby);

                }
                // The volume object is stored without any callback; volume notifications depend
                // only on level and mute.
                if (!ObjectUtils.equals(session.volume, volInfo)) {
                    session.volume = volInfo;
                }
                // Cleared only after all three checks, so each of them treated this update as the
                // first; later updates notify only on real changes.
                session.firstDeviceStatusUpdate = false;
                return;
            }
            case 3: { // cast application status update
                // Only the application id is compared; payload is the same CastStatusHolder as in
                // the device case.
                final String newApplicationId = ((ApplicationStatus) target).applicationId;
                final CastSession session = ((CastStatusHolder) payload).session;
                boolean hasChanged = false;
                if (!ObjectUtils.equals(
                        newApplicationId, session.applicationId)) {
                    hasChanged = true;
                    session.applicationId = newApplicationId;
                }
                CastSession.LOG.log("hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                        hasChanged, session.firstApplicationStatusUpdate);
                CastStatusCallbacks callbackTmp = session.statusCallbacks;
                if (null != callbackTmp && (hasChanged
                        || session.firstApplicationStatusUpdate)) {
                    callbackTmp.onApplicationChanged();
                }

                // Cleared after the callback check, so the first application status update always
                // notifies once.
                session.firstApplicationStatusUpdate = false;
                return;
            }
            case 4: { // file download failed
                final Exception e = (Exception) payload;
                String errorMessage = e.getMessage();
                // A null or empty exception message is replaced with a fixed text; target must be
                // the ActivityWebView, which serves as the Toast context.
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = "Unknown error occurred";
                }
                Toast.makeText((ActivityWebView) target, "Download failed: " + errorMessage,
                        Toast.LENGTH_LONG).show();
                return;
            }
            case 5: { // member token received
                final ExternalUser externalUser = (ExternalUser) payload;
                final ActivityWebView webView = ((WebViewEventHandler) target).webView;
                webView.dismissProgress();
                // memberToken never stays null: a missing access token becomes a fixed placeholder
                // before the user is saved and the page opens.
                webView.memberToken = externalUser.getAccessToken();
                if (null == webView.memberToken) {
                    webView.memberToken = "--MEMBERTOKEN--";
                }
                ExternalUser user =
                        UserStore.getUserByProviderId(webView.getWebModule().getProviderIdAsString());
                // With no saved user for the module's provider nothing is saved, but the page
                // still opens with the member token in place.
                if (null != user) {
                    UserStore.save(user.withAccessToken(webView.memberToken).withProviderType(
                            "gs"));
                }
                webView.openUrl(webView.webViewUrl);
                return;
            }
            case 6: { // member token request failed
                final ApiException apiException = (ApiException) payload;
                final ActivityWebView webView = ((WebViewEventHandler) target).webView;
                webView.dismissProgress();
                // Code 1002 shows a flash message whose retry goes through CallbackAdapter kind
                // 21; any other code sends the user to the GS login instead.
                if (apiException.getCode() == 1002) {
                    webView.flashMessage.setTitleText(apiException.getErrorTitle());
                    webView.flashMessage.setSubTitleText(apiException.getDescription());
                    webView.flashMessage.setReTryButtonText(webView.getString(R.string.re_try));
                    webView.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 21
                    ));
                    webView.flashMessage.show();
                } else {
                    webView.openGsLogin();
                }
                return;
            }
            case 7: { // web login succeeded
                // Target is a CallbackRouter whose own target is the web view; payload holds the
                // logged-in user's ids.
                final ActivityWebView webView =
                        (ActivityWebView) ((CallbackRouter) target).target;
                final UserCodeRequest userInfo = (UserCodeRequest) payload;
                AnalyticsEventRecorder analytics = webView.getAnalytics();
                analytics.putHeadParam(AnalyticsEventType.WebLoginSuccess.getValue(),
                        "eventType");
                analytics.putDetailParam("webViewUrl", webView.webViewUrl);
                analytics.putHeadParam(userInfo.externalId,
                        "externalIdentityId");
                analytics.putHeadParam(userInfo.username,
                        "username");
                analytics.putHeadParam(userInfo.providerId,
                        "externalIdentityProvider");
                // The event is flushed before progress is dismissed and the licence check runs.
                analytics.recordEvent();
                analytics.flushEvents();
                webView.dismissProgress();
                webView.notifyLicenceCheck();
                return;
            }
            case 8: { // web login failed
                final ActivityWebView webView =
                        (ActivityWebView) ((CallbackRouter) target).target;
                final ApiException apiException = (ApiException) payload;
                webView.dismissProgress();
                // The body text is the exception message, not its description, and no retry action
                // is passed.
                webView.showError(apiException.getErrorTitle(),
                        apiException.getMessage(), null);
                return;
            }
            case 9: { // identity provider id received
                final GsSettings settings = (GsSettings) payload;
                final ActivityWebView webView = ((WebViewEventHandler) target).webView;
                // The provider id is stored on the module before the page is reopened.
                webView.getWebModule().setIdentityProviderId(settings.identityProviderId);
                webView.openUrl(webView.webViewUrl);
                return;
            }
            case 10: { // identity provider id request failed
                final ApiException apiException = (ApiException) payload;
                final ActivityWebView webView = ((WebViewEventHandler) target).webView;
                // Title is explicitly set to null so only the description shows; retry goes
                // through CallbackAdapter kind 22.
                webView.flashMessage.setTitleText(null);
                webView.flashMessage.setSubTitleText(apiException.getDescription());
                webView.flashMessage.setReTryButtonText(webView.getString(R.string.re_try));
                webView.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 22));
                webView.flashMessage.show();
                return;
            }
            case 11: { // script or stylesheet template downloaded
                final String template = (String) payload;
                final FileDownloadCallback callback = (FileDownloadCallback) target;
                // "js".equals works with a null file name. Any name other than "js", null
                // included, is stored as the CSS template, and the page reloads after each
                // download.
                if ("js".equals(callback.fileName)) {
                    callback.webView.injectJsTemplate = template;
                } else {
                    callback.webView.injectCssTemplate = template;
                }
                callback.webView.openUrl(callback.webView.webViewUrl);
                return;
            }
            case 12: { // web client request failed
                // The chain runs from holder to MultiWebViewClient to its target, which must be an
                // ActivityWebView.
                final MultiWebViewClient client = (MultiWebViewClient) ((ViewBindingHolder) target).target;
                final ApiException apiException = (ApiException) payload;
                BaseActivity act = (ActivityWebView) client.target;
                act.dismissProgress();
                act.showError(apiException.getErrorTitle(), apiException.getMessage(),
                        null);
                return;
            }
            case 13: { // SSO token received
                final ViewBindingHolder holder = (ViewBindingHolder) target;
                // In this holder, source carries the provider id and target the SSO web view.
                final String providerId = (String) holder.source;
                final SSOActivityWebView webView = (SSOActivityWebView) holder.target;
                webView.dismissProgress();
                final SsoTokenRequest tokenInfo = (SsoTokenRequest) payload;
                final String token = tokenInfo.token;
                final JSONObject extraData = tokenInfo.extraData;
                // SSO params are applied before the token check, so they are set even when no
                // token is returned.
                if (null != extraData)
                    webView.setSsoParams(extraData);
                // A non-empty token is stored and the page opens. A null or empty token tries a
                // forced logout of a saved user first, then hands any permission response to the
                // auth manager; with neither, only progress is dismissed.
                if (null != token && token.length() > 0) {
                    webView.ssoToken = token;
                    webView.openUrl(webView.webViewUrl);
                } else {
                    // if we should force logout
                    if (tokenInfo.forceLogout) {
                        // The lookup uses the provider id from the holder, while registration and
                        // removal use the web view's providerId.
                        ExternalUser user = UserStore.getUserByProviderId(providerId);
                        if (user != null) {
                            ActivityUtils.registerProvider(webView.providerId,
                                    new SsoWebViewLoginCallback(webView));
                            UserStore.removeUserByProvider(webView.providerId);
                            // The return skips the permission path. When forceLogout is set but no
                            // user is saved, control falls through to that path.
                            return;
                        }
                    }
                    // otherwise hand the permission response to the auth manager
                    PermissionResponse permissionInfo = tokenInfo.tokenInfo;
                    if (permissionInfo != null) {
                        // The callback is set on the shared AuthRequestManager instance before
                        // handleAction is called, replacing any earlier callback.
                        AuthRequestManager.getInstance().callback =
                                new SsoWebViewCallback(webView, 1);
                        AuthRequestManager.getInstance().handleAction(permissionInfo, false);
                    }
                }
                return;
            }
            case 14: { // SSO token request failed
                final ApiException apiException = (ApiException) payload;
                final SSOActivityWebView webView =
                        (SSOActivityWebView) ((ViewBindingHolder) target).target;
                webView.dismissProgress();
                webView.flashMessage.setTitleText(apiException.getErrorTitle());
                webView.flashMessage.setSubTitleText(apiException.getDescription());
                // Code 1005 shows the message without a retry button; other codes add retry
                // through CallbackRouter kind 29.
                if (apiException.getCode() != 1005) {
                    webView.flashMessage.setReTryButtonText(
                            webView.getString(R.string.re_try));
                    webView.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 29));
                }
                webView.flashMessage.show();
                return;
            }
            case 15: { // request failed in SSO context
                final DeleteAccountAction action = (DeleteAccountAction) target;
                final SSOActivityWebView activity =
                        (SSOActivityWebView) action.activity;
                activity.dismissProgress();
                final ApiException se = (ApiException) payload;
                activity.flashMessage.setTitleText(se.getErrorTitle());
                activity.flashMessage.setSubTitleText(se.getDescription());
                // For network errors, the fixed SSO-context strings overwrite the title and
                // subtitle set just above.
                if (se.isNetworkError()) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                // As in the SSO token failure, code 1005 gets no retry; otherwise retry goes
                // through ActivityHolder kind 0.
                if (se.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 0));
                }
                activity.flashMessage.show();
                return;
            }
            case 16: { // SSO user account received
                final ExternalUser u = (ExternalUser) payload;
                final SSOActivityWebView webView = ((SsoWebViewTaskRunner) target).webView;
                // A null account saves nothing but still dismisses progress and opens the page.
                if (null != u) {
                    ExternalUser storedUser = UserStore.getUserByProviderId(webView.providerId);
                    // A saved user keeps its other fields and takes only the new token; with no
                    // saved user, the received account is saved as a whole.
                    if (storedUser != null) {
                        UserStore.save(storedUser.withToken(u.getToken()));
                    } else {
                        UserStore.save(u);
                    }
                }
                webView.dismissProgress();
                webView.openUrl(webView.webViewUrl);
                return;
            }
            case 17: { // SSO user account request failed
                final ApiException se = (ApiException) payload;
                final SsoWebViewTaskRunner owner = (SsoWebViewTaskRunner) target;
                // Non-network errors unregister the provider and delete the saved user; network
                // errors keep both. Either way the result goes to showSettingsResult.
                if (!se.isNetworkError()) {
                    ActivityUtils.registerProvider(owner.webView.providerId, null);
                    UserStore.removeUserByProvider(owner.webView.providerId);
                }
                owner.webView.showSettingsResult(se);
                return;
            }
            case 18: { // token received for the stored user
                final ExternalUser token = (ExternalUser) payload;
                final ViewBindingHolder holder = (ViewBindingHolder) target;
                // holder.source is the saved user being refreshed; it is saved again with the new
                // token and provider type "bl".
                UserStore.save(((ExternalUser) holder.source).withToken(token.getToken())
                        .withProviderType("bl"));
                final SSOActivityWebView webView = (SSOActivityWebView) holder.target;
                // allowStoredToken is set before the page opens.
                webView.allowStoredToken = true;
                webView.dismissProgress();
                webView.openUrl(webView.webViewUrl);
                return;
            }
            case 19: { // token request for the stored user failed
                final ApiException apiException = (ApiException) payload;
                final SSOActivityWebView webView =
                        (SSOActivityWebView) ((ViewBindingHolder) target).target;
                webView.dismissProgress();
                // Same rule as the SSO account failure: only non-network errors unregister the
                // provider and remove the saved user.
                if (!apiException.isNetworkError()) {
                    ActivityUtils.registerProvider(webView.providerId, null);
                    UserStore.removeUserByProvider(webView.providerId);
                }
                webView.showSettingsResult(apiException);
                return;
            }
            case 21: { // account deletion setup received
                final ModuleCallback callback = (ModuleCallback) target;
                final AccountsFragment accountsFragment = callback.fragment;
                // The deletion setup is stored in every case. Rows are rebuilt now only if account
                // data has arrived; otherwise the account info case rebuilds them later.
                accountsFragment.trainerNotice =  (AccountDeleteSetup) payload;
                if (accountsFragment.accountData != null) {
                    accountsFragment.rebuildRows();
                }
                return;
            }
            case 22: { // account deletion confirmed
                final AccountDeleteHolder holder = (AccountDeleteHolder) target;
                final AccountsFragment accountsFragment = (AccountsFragment) holder.fragment;
                final Boolean okToNav = true;
                AnalyticsEventRecorder analytics;
                // A detached fragment has no activity, so a fresh recorder is used and the
                // confirmation event is still recorded.
                if (accountsFragment.getActivity() == null) {
                    analytics = new AnalyticsEventRecorder();
                } else {
                    BaseActivity act = (BaseActivity) accountsFragment.getActivity();
                    analytics = act.getAnalytics();
                }
                analytics.putHeadParam(AnalyticsEventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(),
                        "eventType");
                analytics.putResponseParams((MfaApiRequest) payload, true);
                analytics.putDetailParam("providerId", (String) holder.providerId);
                analytics.putDetailParam("userId", (String) holder.userId);
                analytics.recordEvent();
                analytics.flushEvents();
                accountsFragment.hideProgressWheel(true);
                // loadingInProgress guards against starting a second reload while one is running.
                // Provider registration is called with a null provider and a ViewBindingHolder of
                // kind 8 carrying okToNav true.
                if (!accountsFragment.loadingInProgress) {
                    accountsFragment.loadingInProgress = true;
                    accountsFragment.showProgressWheel(accountsFragment.container);
                    ActivityUtils.registerProvider(null, new ViewBindingHolder(8, accountsFragment, okToNav));
                }

                return;
            }
            case 23: { // account info received
                final AccountsFragment accountsFragment = ((LoginCallback) target).fragment;
                accountsFragment.accountData = (UserAccountInfo) payload;
                // The provider token is cleared to an empty string once account info arrives.
                accountsFragment.providerToken = "";
                accountsFragment.rebuildRows();
                // Progress is dismissed only when the fragment has an activity and is added, and
                // the cast assumes that activity is a MainActivity.
                if (accountsFragment.getActivity() != null
                        && accountsFragment.isAdded()) {
                    ((MainActivity) accountsFragment.getActivity()).dismissProgress();
                }
                return;
            }
            case 24: { // account info request failed
                final AccountsFragment accountsFragment = ((LoginCallback) target).fragment;
                accountsFragment.providerToken = "";
                final ApiException apiException = (ApiException) payload;
                if (accountsFragment.getActivity() != null) {
                    ((MainActivity) accountsFragment.getActivity()).dismissProgress();
                }
                accountsFragment.flashMessage.setTitleText(apiException.getErrorTitle());
                accountsFragment.flashMessage.setSubTitleText(apiException.getDescription());
                // Retry text is taken from the flash message view's own context, so it does not
                // depend on the fragment's activity; retry goes through MultiCallback kind 26.
                accountsFragment.flashMessage.setReTryButtonText(accountsFragment.flashMessage.getContext().getString(R.string.re_try));
                accountsFragment.flashMessage.setOnButtonClickListener(new MultiCallback(this, 26
                ));
                accountsFragment.flashMessage.show();
                return;
            }
            case 25: { // provider token received
                final ModuleSelectionCallback callback = (ModuleSelectionCallback) target;
                // The provider token is set on the fragment before loginWithExternalProvider is
                // called.
                callback.fragment.providerToken = ((ExternalUser) payload).getToken();
                callback.fragment.loginWithExternalProvider();
                return;
            }
            case 26: { // GS token for profile received
                final AccountsFragment fragment = ((ModuleCallback) target).fragment;
                // The GS JWT is used as the provider token; the analytics fields below are filled
                // through AppHelpers.putRequestParams with success true and status 200.
                fragment.providerToken = ((GSTokenRequest) payload).jwtToken;
                fragment.loginWithExternalProvider();
                AnalyticsEventRecorder analytics;
                analytics = new AnalyticsEventRecorder();
                analytics.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(),
                        "eventType");
                analytics.putHeadParam("fetchTokenForProfile",
                        "sourceId");
                AppHelpers.putRequestParams(analytics, "success", true,
                        200, "httpStatus");
                return;
            }
            case 27: { // GS token for profile request failed
                final ApiException apiException = (ApiException) payload;
                final AccountsFragment accountsFragment = ((ModuleCallback) target).fragment;
                if (accountsFragment.getActivity() != null) {
                    ((MainActivity) accountsFragment.getActivity()).dismissProgress();
                }
                accountsFragment.flashMessage.setTitleText(apiException.getErrorTitle());
                accountsFragment.flashMessage.setSubTitleText(apiException.getDescription());
                accountsFragment.flashMessage.setReTryButtonText(accountsFragment.flashMessage.getContext().getString(R.string.re_try));
                // Retry goes through ActivityHolder kind 2. A fresh recorder then records a
                // failure event carrying the exception's error params and flushes it.
                accountsFragment.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 2));
                accountsFragment.flashMessage.show();
                // Log analytics event
                AnalyticsEventRecorder analytics;
                analytics = new AnalyticsEventRecorder();
                analytics.putHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(),
                        "eventType");
                analytics.putHeadParam("fetchTokenForProfile",
                        "sourceId");
                analytics.putErrorParams(apiException);
                analytics.recordEvent();
                analytics.flushEvents();
                return;
            }
            case 28: { // provider token received
                // Same steps as the provider token success case, except the owner is a
                // LoginCallback.
                final ExternalUser user = (ExternalUser) payload;
                final LoginCallback owner = (LoginCallback) target;
                owner.fragment.providerToken = user.getToken();
                owner.fragment.loginWithExternalProvider();
                return;
            }
            default: { // module received
                // Receives a Module, stores it on the fragment, and starts the external provider
                // login.
                final AccountsFragment fragment = ((ModuleSelectionCallback) target).fragment;
                fragment.module = (Module) payload;
                fragment.loginWithExternalProvider();
            }
        }
    }

    /**
     * Roles are swapped: the holder is stored as payload and the status as target, which is what
     * the cast device and application cases read.
     */
    public UiDispatchTask(CastStatusHolder holder, StatusParcel status, int kind) {
        this.kind = kind;
        this.payload = holder;
        this.target = status;
    }
}
