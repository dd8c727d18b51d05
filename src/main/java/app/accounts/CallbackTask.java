/*
 * Delivers asynchronous results to screens. Each instance binds an integer kind and two objects,
 * and run() casts them to the types that kind expects. It then updates the owning fragment or
 * activity, shows a flash message or dialog, opens a web view activity, or records analytics
 * events. The first object is usually a small callback holder exposing an owner, activity or
 * target, and the second is the delivered result or ApiException. Failure branches install retry
 * or button listeners by passing this task and a new kind number to listener classes such as
 * CallbackAdapter, ActivityHolder, MultiCallback and TaggedDispatcher.
 */
package app.accounts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.AppHelpers;

import com.albelix.accessControl.ProfileLoadedCallback;
import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.esWeb.ElveZoActivity;
import com.albelix.home.MainActivity;
import com.albelix.info.CallbackAdapter;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ActivityUtils;

import app.actions.DialogActionListener;
import app.actions.WebChromeDispatcher;
import app.api.ApiException;
import app.api.ApiRequest;
import app.auth2.MfaApiRequest;
import app.elvezo.GetRegisterUrlRequest;
import app.elvezo.GetResetPasswordUrlRequest;
import app.elvezo.LoginCallback;
import app.elvezo.ResponseCallback;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.legend.AnalyticsContext;
import app.login.ActivityLoginCallback;
import app.login.ExternalLoginActivity;
import app.login.ExternalLoginCallback;
import app.login.TaggedDispatcher;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import app.config.AccountDeleteSetup;
import app.config.IdentityConfig;
import agreements.AgreementCallback;
import app.sso.ActivityHolder;
import mf.UserStore;
import app.ui.binding.ViewBindingHolder;
import users.ExternalUser;


/**
 * Runnable that runs the callback selected by its kind on the bound objects
 */
public final class CallbackTask implements Runnable {
    /**
     * Selects the callback to run
     */
    public final int kind;
    /**
     * Bound data of the task
     */
    public final Object first;
    /**
     * Holds the delivered result, such as an ApiException, a request object, a settings model or a
     * PermissionRequest, depending on kind.
     */
    public final Object second;

    /**
     * Stores the kind and both objects as given; nothing is checked until run() casts them.
     */
    public CallbackTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Most branches change views, show dialogs or start activities, which on Android must happen
     * on the main thread.
     */
    @Override
    public final void run() {
        // Each kind expects fixed runtime types for first and second, and a wrong pairing fails
        // with ClassCastException. Kinds 0 to 21 and 25 to 27 are explicit.
        switch (kind) {
            // Module selection failed: hides the MainActivity progress and puts the error title
            // and description into the fragment's flash message.
            case 0: {
                AccountsFragment fragment = ((ModuleSelectionCallback) first).fragment;
                ((MainActivity) fragment.getActivity()).hideProgress();
                ApiException error = (ApiException) second;
                fragment.flashMessage.setTitleText(error.getErrorTitle());
                fragment.flashMessage.setSubTitleText(error.getDescription());
                // Error code 1005 shows the message with no retry button. Any other code adds a
                // retry that hands this task with kind 28 to a CallbackAdapter, so code 500 gets a
                // retry and code 1005 does not.
                if (error.getCode() != 1005) {
                    fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
                    fragment.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 28));
                }
                fragment.flashMessage.show();
                break;
            }
            // Stores the account delete setup on the owner. Items are rebuilt here only when
            // accountsData is already present; with null accountsData no rebuild happens in this
            // branch.
            case 1:
                ((AccountCallbacksTwo) first).owner.memberState = (AccountDeleteSetup) second;
                if (((AccountCallbacksTwo) first).owner.accountsData != null) {
                    ((AccountCallbacksTwo) first).owner.rebuildItems();
                }
                break;
            // Account deletion confirmed: records DELETE_ACCOUNT_CONFIRM_SUCCESS with the response
            // and the block's provider and user ids, then hides progress.
            case 2: {
                DisplayBlock block = (DisplayBlock) first;
                LinkedAccountsFragment fragment = (LinkedAccountsFragment) block.fragment;
                AnalyticsEventRecorder recorder;
                // A detached fragment has no activity, so a fresh recorder stands in for the
                // activity's own one.
                if (fragment.getActivity() == null) {
                    recorder = new AnalyticsEventRecorder();
                } else {
                    recorder = ((BaseActivity) fragment.getActivity()).getEventRecorder();
                }
                recorder.putHeadParam(AnalyticsEventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                recorder.putResponseParams((MfaApiRequest) second, true);
                recorder.putDetailParam("providerId", (String) block.providerId);
                recorder.putDetailParam("userId", (String) block.userId);
                recorder.recordEvent();
                recorder.flushEvents();
                fragment.hideProgress();
                // Only handle the deletion once
                if (!fragment.accountDeleted) {
                    // The flag is set before logout starts, so a second success delivery skips
                    // both the message and the logout.
                    fragment.accountDeleted = true;
                    fragment.showMessage(fragment.deletedMessage);
                    // Logout continues in an AccountCallbacksTwo bound to this fragment with kind
                    // 2.
                    ActivityUtils.logoutProvider(null, new AccountCallbacksTwo(fragment, 2));
                }
                break;
            }
            // Accounts data loaded: the auth token is reset to an empty string and the items are
            // rebuilt from the new data before progress is hidden.
            case 3:
                ((AccountCallbacks) first).owner.accountsData = (UserAccountInfo) second;
                ((AccountCallbacks) first).owner.authToken = "";
                ((AccountCallbacks) first).owner.rebuildItems();
                // Progress is hidden only while the fragment is attached, because getActivity()
                // returns null after detaching.
                if (((AccountCallbacks) first).owner.getActivity() != null && ((AccountCallbacks) first).owner.isAdded()) {
                    ((AccountsActivity) ((AccountCallbacks) first).owner.getActivity()).hideProgress();
                }
                break;
            // Accounts load failed: clears the token, then shows the error with a retry listener
            // built from this task and kind 3.
            case 4:
                ((AccountCallbacks) first).owner.authToken = "";
                ((AccountsActivity) ((AccountCallbacks) first).owner.getActivity()).hideProgress();
                ((AccountCallbacks) first).owner.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountCallbacks) first).owner.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                ((AccountCallbacks) first).owner.flashMessage.setReTryButtonText(((AccountCallbacks) first).owner.getString(R.string.re_try));
                ((AccountCallbacks) first).owner.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 3));
                ((AccountCallbacks) first).owner.flashMessage.show();
                break;
            // External user resolved: its token is stored on the owner before
            // loginToExternalProvider runs, so the token is in place for that call.
            case 5:
                ((AccountLoadCallbacks) first).owner.authToken = ((ExternalUser) second).getToken();
                ((AccountLoadCallbacks) first).owner.loginToExternalProvider();
                break;
            // GS token fetched: the JWT becomes the auth token before the provider login
            // continues, then success details with HTTP status 200 are put on a new recorder.
            case 6: {
                ((AccountCallbacksTwo) first).owner.authToken = ((GSTokenRequest) second).jwtToken;
                ((AccountCallbacksTwo) first).owner.loginToExternalProvider();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.putHeadParam("fetchTokenForProfile", "sourceId");
                AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // GS token fetch failed: the retry (CallbackAdapter, kind 29) is added for every error
            // code, unlike kinds 0 and 10. A GS_TOKEN_FAILURE event with the error details is then
            // recorded and flushed.
            case 7: {
                ((AccountsActivity) ((AccountCallbacksTwo) first).owner.getActivity()).hideProgress();
                ((AccountCallbacksTwo) first).owner.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountCallbacksTwo) first).owner.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                ((AccountCallbacksTwo) first).owner.flashMessage.setReTryButtonText(((AccountCallbacksTwo) first).owner.getString(R.string.re_try));
                ((AccountCallbacksTwo) first).owner.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 29));
                ((AccountCallbacksTwo) first).owner.flashMessage.show();
                AnalyticsEventRecorder header = new AnalyticsEventRecorder();
                header.putHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                header.putHeadParam("fetchTokenForProfile", "sourceId");
                header.putErrorParams((ApiException) second);
                header.recordEvent();
                header.flushEvents();
                break;
            }
            // Same handling as kind 5, for an AccountCallbacks owner.
            case 8:
                ((AccountCallbacks) first).owner.authToken = ((ExternalUser) second).getToken();
                ((AccountCallbacks) first).owner.loginToExternalProvider();
                break;
            // Module loaded: stored on the owner before loginToExternalProvider runs.
            case 9:
                ((AccountLoadCallbacks) first).owner.module = (Module) second;
                ((AccountLoadCallbacks) first).owner.loginToExternalProvider();
                break;
            // Module load failed for an AccountLoadCallbacks owner.
            case 10:
                ((AccountsActivity) ((AccountLoadCallbacks) first).owner.getActivity()).hideProgress();
                ((AccountLoadCallbacks) first).owner.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountLoadCallbacks) first).owner.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                // As in kind 0, code 1005 gets no retry button; for other codes the retry goes
                // through MultiCallback with kind 29.
                if (((ApiException) second).getCode() != 1005) {
                    ((AccountLoadCallbacks) first).owner.flashMessage.setReTryButtonText(((AccountLoadCallbacks) first).owner.getString(R.string.re_try));
                    ((AccountLoadCallbacks) first).owner.flashMessage.setOnButtonClickListener(new MultiCallback(this, 29));
                }
                ((AccountLoadCallbacks) first).owner.flashMessage.show();
                break;
            // Account info loaded: a null providerId skips the login step, but
            // ACCOUNT_INFO_SUCCESS is recorded either way.
            case 11: {
                String providerId = ((IdentityConfig) second).providerId;
                if (providerId != null) {
                    ((ActivityLoginCallback) first).activity.providerId = providerId;
                    ((ActivityLoginCallback) first).activity.resolveLogin();
                }
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.ACCOUNT_INFO_SUCCESS.getValue(), "eventType");
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // Account info failed: only network errors get a retry (ActivityHolder, kind 5); other
            // errors show the message alone. ACCOUNT_INFO_FAILURE is recorded in both cases.
            case 12: {
                ((ActivityLoginCallback) first).activity.hideLoading();
                ((ActivityLoginCallback) first).activity.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((ActivityLoginCallback) first).activity.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                if (((ApiException) second).isNetworkError()) {
                    ((ActivityLoginCallback) first).activity.flashMessage.setReTryButtonText(((ActivityLoginCallback) first).activity.getString(R.string.re_try));
                    ((ActivityLoginCallback) first).activity.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 5));
                }
                ((ActivityLoginCallback) first).activity.flashMessage.show();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.ACCOUNT_INFO_FAILURE.getValue(), "eventType");
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // Module for external login loaded: it is stored on the activity before loading is
            // hidden and resolveLogin runs.
            case 13:
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).module = (Module) second;
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).hideLoading();
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).resolveLogin();
                break;
            // Module load failed during external login.
            case 14:
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).hideLoading();
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setSubTitleText(((ApiException) second).getDescription());
                // Network errors keep the API title and description and add a retry through
                // TaggedDispatcher kind 0. Other errors replace both texts with the SSO-context
                // provider settings failure strings, and no retry button is set.
                if (((ApiException) second).isNetworkError()) {
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setReTryButtonText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.re_try));
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setOnButtonClickListener(new TaggedDispatcher(this, 0));
                } else {
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setTitleText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setSubTitleText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.show();
                break;
            // Profile fetched for external login: marks login as in progress. With a handler
            // attached, that handler gets the stored user for the activity's providerId; with
            // none, the activity hides loading and resolves the login itself.
            case 15: {
                ApiRequest request = (ApiRequest) second;
                ExternalLoginCallback callback = (ExternalLoginCallback) first;
                ExternalLoginActivity activity = callback.activity;
                // The chained assignment sets loginInProgress and reuses the same TRUE as the
                // success flag passed to the analytics below.
                Boolean success = activity.loginInProgress = Boolean.TRUE;
                login.LoginCallback handler = callback.handler;
                if (handler != null) {
                    // The handler must be a ProfileLoadedCallback at runtime, or the cast below
                    // throws.
                    ExternalUser user = UserStore.getUserByProviderId(activity.providerId);
                    ((ProfileLoadedCallback) handler).onProfileLoaded(user);
                } else {
                    activity.hideLoading();
                    activity.resolveLogin();
                }
                // The recorder is built from the request cast to AnalyticsContext, so the
                // delivered ApiRequest must also be an AnalyticsContext.
                AnalyticsEventRecorder recorder = activity.createAuthRequest((AnalyticsContext) request);
                recorder.putHeadParam(AnalyticsEventType.LEGEND_GET_PROFILE_SUCCESS.getValue(), "eventType");
                recorder.putHeadParam(null, "sourceId");
                // externalIdentityId is added only when the current account has an external user;
                // the lookup runs again to read the member id.
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    recorder.putDetailParam("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                recorder.putRequestParam(request.url, "url");
                recorder.putRequestParam(request.responseTime, "duration");
                recorder.putRequestParam(request.url, "url");
                AppHelpers.putRequestParams(recorder, "success", success, 200, "httpStatus");
                break;
            }
            // Same flow as kind 15, but records BL_PROFILE_SUCCESS on the activity's own recorder
            // instead of one built from the request.
            case 16: {
                ApiRequest request = (ApiRequest) second;
                ExternalLoginCallback callback = (ExternalLoginCallback) first;
                ExternalLoginActivity activity = callback.activity;
                Boolean success = activity.loginInProgress = Boolean.TRUE;
                login.LoginCallback handler = callback.handler;
                if (handler != null) {
                    ExternalUser user = UserStore.getUserByProviderId(activity.providerId);
                    ((ProfileLoadedCallback) handler).onProfileLoaded(user);
                } else {
                    activity.hideLoading();
                    activity.resolveLogin();
                }
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.BL_PROFILE_SUCCESS.getValue(), "eventType");
                recorder.putHeadParam(null, "sourceId");
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    recorder.putDetailParam("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                recorder.putRequestParam(request.url, "url");
                recorder.putRequestParam(request.responseTime, "duration");
                recorder.putRequestParam(request.url, "url");
                AppHelpers.putRequestParams(recorder, "success", success, 200, "httpStatus");
                break;
            }
            // WebView asks for device resources. The request is stored on host.permissionRequest,
            // and the grant below goes through that field. When camera permission is missing,
            // cameraTask runs and the request is neither granted nor denied in this branch.
            case 17: {
                PermissionRequest request = (PermissionRequest) second;
                request.getOrigin().toString();
                CustomerCleverWebViewActivity host = (CustomerCleverWebViewActivity) ((WebChromeDispatcher) first).host;
                host.permissionRequest = request;
                String[] requestedResources = request.getResources();
                // Resources other than video capture are skipped, and the request is denied when
                // none is video capture. The first video capture entry ends the loop, so later
                // entries are not examined.
                boolean videoRequested = false;
                // For example, resources [audio, video] skips audio, handles video and stops;
                // [audio] alone leaves videoRequested false and leads to deny().
                for (String r : requestedResources) {
                    if (!r.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        // Only camera access is supported
                        continue;
                    }
                    videoRequested = true;
                    if (ContextCompat.checkSelfPermission(host, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        // Camera permission missing, request it from Android
                        host.cameraTask();
                    } else {
                        // We have permission, ask WebView to give camera access
                        String[] neededPermission = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                        host.permissionRequest.grant(neededPermission);
                    }
                    break;
                }
                if (!videoRequested) {
                    request.deny();
                }
                break;
            }
            // Staff login in the cockpit web view succeeded: autoLogin is set before webViewUrl is
            // reopened. The event takes the holder's source as staffUsername, plus the response
            // details.
            case 18: {
                ViewBindingHolder holder = (ViewBindingHolder) first;
                CockpitWebViewActivity activity = (CockpitWebViewActivity) holder.target;
                activity.hideProgress();
                activity.autoLogin = true;
                activity.openUrl(activity.webViewUrl);
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.putHeadParam((String) holder.source, "staffUsername");
                AppHelpers.putResponseParams(recorder, (MfaApiRequest) second, true);
                break;
            }
            case 19: {
                TrainerLoginActivity activity = (TrainerLoginActivity) ((TaggedDispatcher) first).target;
                activity.hideProgress();
                // The settings arrived (as on failure, settingsRequested lets bindViews bind the
                // form), and the same TRUE value is passed to buildLoginConfig.
                Boolean loaded = activity.settingsRequested = Boolean.TRUE;
                // The settings are assigned before buildLoginConfig so they are in place when it
                // runs.
                activity.loginSettings = (LoginSettings) second;
                activity.buildLoginConfig(loaded);
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.MF_STAFF_LOGIN_CONFIG_SUCCESS.getValue(), "eventType");
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // Trainer login succeeded: shows a confirmation dialog whose OK button uses
            // DialogActionListener with kind 13, then adds MF_STAFF_LOGIN_SUCCESS with the
            // activity's username.
            case 20: {
                TrainerLoginActivity activity = (TrainerLoginActivity) ((ActivityHolder) first).activity;
                activity.hideProgress();
                // Any exception from building or showing the dialog is caught, so the analytics
                // below still run.
                try {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                    builder1.setMessage(activity.getString(R.string.mf_trainer_login_success_description));
                    builder1.setTitle(activity.getString(R.string.mf_trainer_login_success_title));
                    builder1.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogActionListener(this, 13));
                    builder1.create().show();
                } catch (Exception ex) {
                    // The dialog is optional, failures are ignored
                }
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.putHeadParam(activity.username, "staffUsername");
                AppHelpers.putResponseParams(recorder, (MfaApiRequest) second, true);
                break;
            }
            // GS token arrived for the payment page: bearerAllowed is cleared, the flash message
            // hidden and auth headers added, all before openUrl loads webViewUrl.
            case 21: {
                GSActivityPayment payment = (GSActivityPayment) ((TaggedDispatcher) first).target;
                payment.bearerAllowed = Boolean.FALSE;
                payment.hideProgress();
                payment.flashMessage.hide(true);
                payment.addAuthHeaders();
                payment.openUrl(payment.webViewUrl);
                AnalyticsEventRecorder recorder = payment.addRequestDetails((GSBaseRequest) second);
                AppHelpers.putEventType(AnalyticsEventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // Reset-password URL received: the web view opens only when the activity has a module
            // and the URL is non-null; otherwise only progress is hidden.
            case 25:
                ((LoginCallback) first).activity.hideProgress();
                if (((LoginCallback) first).activity.getModule() != null && ((GetResetPasswordUrlRequest) second).resetPasswordUrl != null) {
                    Intent intent = new Intent(((LoginCallback) first).activity, ActivityWebView.class);
                    WebModule module = new WebModule();
                    module.setName(((LoginCallback) first).activity.getString(R.string.es_reset_password));
                    module.setWebViewUrl(((GetResetPasswordUrlRequest) second).resetPasswordUrl);
                    // The WebModule travels as a Parceler parcel under Module_PARCEL_KEY, so the
                    // receiving activity must unwrap that same key.
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
                    ((LoginCallback) first).activity.startActivity(intent);
                }
                break;
            // Register URL received: same handling as kind 25, with the register title and URL.
            case 26:
                ((ResponseCallback) first).activity.hideProgress();
                if (((ResponseCallback) first).activity.getModule() != null && ((GetRegisterUrlRequest) second).registerUrl != null) {
                    Intent intent = new Intent(((ResponseCallback) first).activity, ActivityWebView.class);
                    WebModule module = new WebModule();
                    module.setName(((ResponseCallback) first).activity.getString(R.string.es_register));
                    module.setWebViewUrl(((GetRegisterUrlRequest) second).registerUrl);
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
                    ((ResponseCallback) first).activity.startActivity(intent);
                }
                break;
            // Agreement cancelled: reloads the list with true and shows the success texts through
            // showError with a null third argument. The cancellation is then recorded with the
            // proxy's agreementId and the response details.
            case 27: {
                AgreementCallback proxy = (AgreementCallback) first;
                MFAgreementsListActivity activity = (MFAgreementsListActivity) proxy.activity;
                activity.loadAgreements(true);
                activity.showError(activity.getString(R.string.mf_agreement_cancellation_success_title), activity.getString(R.string.mf_agreement_cancellation_success_message), null);
                AnalyticsEventRecorder header = activity.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.AGREEMENT_CANCELLATION_API_SUCCESS, header, "eventType", "sourceId", null);
                header.putDetailParam("agreementId", (String) proxy.agreementId);
                AppHelpers.putResponseParams(header, (MfaApiRequest) second, true);
                break;
            }
            // Kinds 22 to 24, any negative kind and any kind above 27 do nothing.
            default:
                break;
        }
    }

    /**
     * Variant taking the bound objects in reverse order
     */
    public CallbackTask(int kind, Object second, Object first, boolean reversed) {
        // The boolean only selects this overload and is not stored; the arguments come in the
        // order second, first and land in the same fields as in the other constructor.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
