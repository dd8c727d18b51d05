package app.accounts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.PermissionRequest;

import androidx.compose.runtime.b_2;
import androidx.work.o0_2;

import com.google.android.gms.internal.cast.j0_2;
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
import com.albelix.utils.TaskUtils;

import app.actions.DialogActionListener;
import app.actions.WebChromeDispatcher;
import app.alert.DialogParams;
import app.api.ApiException;
import app.api.ApiRequest;
import app.auth2.MfaApiRequest;
import app.cast.AppStatus;
import app.cast.DeviceStatus;
import app.cast.Logger;
import app.cast.StatusHandler;
import app.cast.StatusUtils;
import app.castmodel.DeviceAddress;
import app.castmodel.DeviceConfig;
import app.dialog.DialogBuilder;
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
import app.login.ProfileHandler;
import app.login.TaggedDispatcher;
import org.parceler.Parcels;
import app.permissions.PermissionUtils;
import app.config.AccountDeleteSetup;
import app.provider.ProviderInfo;
import app.proxy.ServiceProxy;
import app.service.ConnectTask;
import app.service.ErrorResponse;
import app.service.PendingRequest;
import app.service.ServiceConnector;
import app.sso.ActivityHolder;
import mf.UserStore;
import app.ui.binding.ViewBindingHolder;
import users.ExternalUser;
import app.work.WorkDispatcher;

import java.util.concurrent.ScheduledExecutorService;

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
    public final Object second;

    /**
     * Stores kind and both bound objects as given, so first is read as the callback owner and
     * second as the result or error.
     */
    public CallbackTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each kind expects fixed runtime types for first and second, and a wrong pairing fails
        // with ClassCastException. Kinds 0 to 27 and 28 are explicit, and every other value is
        // treated as a request timeout.
        switch (kind) {
            case 0: {
                // Failure path for the home account fragment. The progress indicator is hidden
                // before the error banner is filled so both are not shown at once.
                HomeAccountFragment fragment = ((ModuleSelectionCallback) first).fragment;
                ((MainActivity) fragment.g()).hideProgress();
                ApiException error = (ApiException) second;
                fragment.flashMessage.setTitleText(error.getErrorTitle());
                fragment.flashMessage.setSubTitleText(error.getDescription());
                // Code 1005 gets no retry button, so the banner shows only title and description.
                // Every other code offers a retry.
                if (error.getCode() != 1005) {
                    fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
                    fragment.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 28));
                }
                fragment.flashMessage.show();
                break;
            }
            case 1:
                ((AccountCallbacksTwo) first).accountsFragment.entries = (AccountDeleteSetup) second;
                if (((AccountCallbacksTwo) first).accountsFragment.loginData != null) {
                    ((AccountCallbacksTwo) first).accountsFragment.updateData();
                }
                break;
            case 2: {
                DisplayBlock block = (DisplayBlock) first;
                AccountsFragment fragment = (AccountsFragment) block.fragment;
                AnalyticsEventRecorder recorder;
                // With no attached activity a fresh recorder is used, so the success event is
                // still sent after the fragment is detached.
                if (fragment.g() == null) {
                    recorder = new AnalyticsEventRecorder();
                } else {
                    recorder = ((BaseActivity) fragment.g()).getEventRecorder();
                }
                recorder.withHeadParam(AnalyticsEventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                recorder.withResponseParams((MfaApiRequest) second, true);
                recorder.withDetailParam("providerId", (String) block.providerId);
                recorder.withDetailParam("userId", (String) block.userId);
                recorder.complete();
                recorder.send();
                fragment.dismissProgress();
                // Only handle the deletion once
                if (!fragment.accountDeleted) {
                    // The flag is set before the message and follow-up post, so a repeated success
                    // callback cannot show the message or post the follow-up twice.
                    fragment.accountDeleted = true;
                    fragment.showMessage(fragment.deletedMessage);
                    TaskUtils.post(null, new AccountCallbacksTwo(fragment, 2));
                }
                break;
            }
            case 3:
                ((AccountCallbacks) first).accountsFragment.loginData = (UserAccountInfo) second;
                ((AccountCallbacks) first).accountsFragment.oauthToken = "";
                ((AccountCallbacks) first).accountsFragment.updateData();
                // Progress is hidden only while the fragment is attached to an activity and added.
                if (((AccountCallbacks) first).accountsFragment.g() != null && ((AccountCallbacks) first).accountsFragment.u()) {
                    ((AccountsActivity) ((AccountCallbacks) first).accountsFragment.g()).hideProgress();
                }
                break;
            case 4:
                ((AccountCallbacks) first).accountsFragment.oauthToken = "";
                ((AccountsActivity) ((AccountCallbacks) first).accountsFragment.g()).hideProgress();
                ((AccountCallbacks) first).accountsFragment.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountCallbacks) first).accountsFragment.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                ((AccountCallbacks) first).accountsFragment.flashMessage.setReTryButtonText(((AccountCallbacks) first).accountsFragment.m(R.string.re_try));
                ((AccountCallbacks) first).accountsFragment.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 3));
                ((AccountCallbacks) first).accountsFragment.flashMessage.show();
                break;
            case 5:
                ((AccountLoadCallbacks) first).accountsFragment.oauthToken = ((ExternalUser) second).getToken();
                ((AccountLoadCallbacks) first).accountsFragment.loadEndPointsForLaunch();
                break;
            case 6: {
                ((AccountCallbacksTwo) first).accountsFragment.oauthToken = ((GSTokenRequest) second).jwtToken;
                ((AccountCallbacksTwo) first).accountsFragment.loadEndPointsForLaunch();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.withHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.withHeadParam("fetchTokenForProfile", "sourceId");
                b_2.u(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 7: {
                ((AccountsActivity) ((AccountCallbacksTwo) first).accountsFragment.g()).hideProgress();
                ((AccountCallbacksTwo) first).accountsFragment.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountCallbacksTwo) first).accountsFragment.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                ((AccountCallbacksTwo) first).accountsFragment.flashMessage.setReTryButtonText(((AccountCallbacksTwo) first).accountsFragment.m(R.string.re_try));
                ((AccountCallbacksTwo) first).accountsFragment.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 29));
                ((AccountCallbacksTwo) first).accountsFragment.flashMessage.show();
                AnalyticsEventRecorder header = new AnalyticsEventRecorder();
                header.withHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                header.withHeadParam("fetchTokenForProfile", "sourceId");
                header.withErrorParams((ApiException) second);
                header.complete();
                header.send();
                break;
            }
            case 8:
                ((AccountCallbacks) first).accountsFragment.oauthToken = ((ExternalUser) second).getToken();
                ((AccountCallbacks) first).accountsFragment.loadEndPointsForLaunch();
                break;
            case 9:
                ((AccountLoadCallbacks) first).accountsFragment.module = (Module) second;
                ((AccountLoadCallbacks) first).accountsFragment.loadEndPointsForLaunch();
                break;
            case 10:
                ((AccountsActivity) ((AccountLoadCallbacks) first).accountsFragment.g()).hideProgress();
                ((AccountLoadCallbacks) first).accountsFragment.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((AccountLoadCallbacks) first).accountsFragment.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                // As in kind 0, code 1005 shows the banner without a retry button.
                if (((ApiException) second).getCode() != 1005) {
                    ((AccountLoadCallbacks) first).accountsFragment.flashMessage.setReTryButtonText(((AccountLoadCallbacks) first).accountsFragment.m(R.string.re_try));
                    ((AccountLoadCallbacks) first).accountsFragment.flashMessage.setOnButtonClickListener(new MultiCallback(this, 29));
                }
                ((AccountLoadCallbacks) first).accountsFragment.flashMessage.show();
                break;
            case 11: {
                String providerId = ((ProviderInfo) second).providerId;
                // Login is resolved only when the provider id is present. The success event is
                // recorded either way.
                if (providerId != null) {
                    ((ActivityLoginCallback) first).activity.providerId = providerId;
                    ((ActivityLoginCallback) first).activity.resolveLogin();
                }
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.withHeadParam(AnalyticsEventType.ACCOUNT_INFO_SUCCESS.getValue(), "eventType");
                recorder.complete();
                recorder.send();
                break;
            }
            case 12: {
                ((ActivityLoginCallback) first).activity.hideLoading();
                ((ActivityLoginCallback) first).activity.flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((ActivityLoginCallback) first).activity.flashMessage.setSubTitleText(((ApiException) second).getDescription());
                // Retry is offered only for network errors. Other errors just show the message.
                if (((ApiException) second).isNetworkError()) {
                    ((ActivityLoginCallback) first).activity.flashMessage.setReTryButtonText(((ActivityLoginCallback) first).activity.getString(R.string.re_try));
                    ((ActivityLoginCallback) first).activity.flashMessage.setOnButtonClickListener(new ActivityHolder(this, 5));
                }
                ((ActivityLoginCallback) first).activity.flashMessage.show();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.withHeadParam(AnalyticsEventType.ACCOUNT_INFO_FAILURE.getValue(), "eventType");
                recorder.complete();
                recorder.send();
                break;
            }
            case 13:
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).module = (Module) second;
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).hideLoading();
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).resolveLogin();
                break;
            case 14:
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).hideLoading();
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setTitleText(((ApiException) second).getErrorTitle());
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setSubTitleText(((ApiException) second).getDescription());
                // Network errors get a retry. Any other error replaces the API title and text with
                // the fixed SSO-context strings, so the raw error is not shown.
                if (((ApiException) second).isNetworkError()) {
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setReTryButtonText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.re_try));
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setOnButtonClickListener(new TaggedDispatcher(this, 0));
                } else {
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setTitleText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.setSubTitleText(((ExternalLoginActivity) ((ActivityHolder) first).activity).getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                ((ExternalLoginActivity) ((ActivityHolder) first).activity).flashMessage.show();
                break;
            case 15: {
                ApiRequest request = (ApiRequest) second;
                ExternalLoginCallback callback = (ExternalLoginCallback) first;
                ExternalLoginActivity activity = callback.activity;
                // Marks login as in progress, and the same TRUE value is later recorded as the
                // event's success flag.
                Boolean success = activity.loginInProgress = Boolean.TRUE;
                ProfileHandler handler = callback.handler;
                // With a profile handler the stored user for the activity's provider is passed to
                // it. Without one the activity resolves login itself.
                if (handler != null) {
                    ExternalUser user = UserStore.getUserByProviderId(activity.providerId);
                    ((ProfileLoadedCallback) handler).onProfileLoaded(user);
                } else {
                    activity.hideLoading();
                    activity.resolveLogin();
                }
                AnalyticsEventRecorder recorder = activity.getProfileEventRecorder((AnalyticsContext) request);
                recorder.withHeadParam(AnalyticsEventType.LEGEND_GET_PROFILE_SUCCESS.getValue(), "eventType");
                recorder.withHeadParam(null, "sourceId");
                // The external identity id is added only when the current account has an external
                // user.
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    recorder.withDetailParam("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                recorder.withRequestParam(request.url, "url");
                recorder.withRequestParam(request.responseTime, "duration");
                recorder.withRequestParam(request.url, "url");
                b_2.u(recorder, "success", success, 200, "httpStatus");
                break;
            }
            case 16: {
                ApiRequest request = (ApiRequest) second;
                ExternalLoginCallback callback = (ExternalLoginCallback) first;
                ExternalLoginActivity activity = callback.activity;
                // Identical flow to kind 15, but the event comes from the activity's general
                // recorder with the BL profile type.
                Boolean success = activity.loginInProgress = Boolean.TRUE;
                ProfileHandler handler = callback.handler;
                if (handler != null) {
                    ExternalUser user = UserStore.getUserByProviderId(activity.providerId);
                    ((ProfileLoadedCallback) handler).onProfileLoaded(user);
                } else {
                    activity.hideLoading();
                    activity.resolveLogin();
                }
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                recorder.withHeadParam(AnalyticsEventType.BL_PROFILE_SUCCESS.getValue(), "eventType");
                recorder.withHeadParam(null, "sourceId");
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    recorder.withDetailParam("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                recorder.withRequestParam(request.url, "url");
                recorder.withRequestParam(request.responseTime, "duration");
                recorder.withRequestParam(request.url, "url");
                b_2.u(recorder, "success", success, 200, "httpStatus");
                break;
            }
            case 17: {
                PermissionRequest request = (PermissionRequest) second;
                request.getOrigin().toString();
                // WebView media permission request.
                CustomerCleverWebViewActivity host = (CustomerCleverWebViewActivity) ((WebChromeDispatcher) first).host;
                host.permissionRequest = request;
                String[] requestedResources = request.getResources();
                // Every resource other than video capture is denied. The first video capture entry
                // ends the loop, so later entries are not examined.
                for (String r : requestedResources) {
                    if (!r.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        // Only camera access is supported
                        request.deny();
                        continue;
                    }
                    // Without the Android camera permission the host asks for it and keeps the
                    // pending request in permissionRequest so it can be answered later.
                    if (PermissionUtils.checkSelfPermission(host, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        // Camera permission missing, request it from Android
                        host.cameraTask();
                    } else {
                        // We have permission, ask WebView to give camera access
                        String[] neededPermission = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                        host.permissionRequest.grant(neededPermission);
                    }
                    break;
                }
                break;
            }
            case 18: {
                ViewBindingHolder holder = (ViewBindingHolder) first;
                CockpitWebViewActivity activity = (CockpitWebViewActivity) holder.viewContext;
                activity.hideProgress();
                // autoLogin is set before the URL opens, so the page load sees it.
                activity.autoLogin = true;
                activity.openUrl(activity.webViewUrl);
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                b_2.t(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.withHeadParam((String) holder.source, "staffUsername");
                b_2.w(recorder, (MfaApiRequest) second, true);
                break;
            }
            case 19: {
                TrainerLoginActivity activity = (TrainerLoginActivity) ((TaggedDispatcher) first).target;
                activity.hideProgress();
                // The loaded flag is set before buildLoginConfig, and the same TRUE value is
                // passed to it.
                Boolean loaded = activity.loginSettingsLoaded = Boolean.TRUE;
                activity.loginSettings = (LoginSettings) second;
                activity.buildLoginConfig(loaded);
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                recorder.withHeadParam(AnalyticsEventType.MF_STAFF_LOGIN_CONFIG_SUCCESS.getValue(), "eventType");
                recorder.complete();
                recorder.send();
                break;
            }
            case 20: {
                TrainerLoginActivity activity = (TrainerLoginActivity) ((ActivityHolder) first).activity;
                activity.hideProgress();
                // Dialog creation or show can throw, for example when the activity is finishing.
                // The exception is swallowed so the analytics event below is still recorded.
                try {
                    DialogBuilder builder1 = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder1.params;
                    params.message = activity.getString(R.string.mf_trainer_login_success_description);
                    params.title = activity.getString(R.string.mf_trainer_login_success_title);
                    builder1.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogActionListener(this, 13));
                    builder1.create().show();
                } catch (Exception ex) {
                    // The dialog is optional, failures are ignored
                }
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                b_2.t(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.withHeadParam(activity.username, "staffUsername");
                b_2.w(recorder, (MfaApiRequest) second, true);
                break;
            }
            case 21: {
                GSActivityPayment payment = (GSActivityPayment) ((TaggedDispatcher) first).target;
                // Bearer auth is turned off before addAuthHeaders, so the headers are built
                // without it. The page then reopens with them.
                payment.bearerAllowed = Boolean.FALSE;
                payment.hideProgress();
                payment.flashMessage.hide(true);
                payment.addAuthHeaders();
                payment.openUrl(payment.webViewUrl);
                AnalyticsEventRecorder recorder = payment.getTokenEventRecorder((GSBaseRequest) second);
                b_2.t(AnalyticsEventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                b_2.u(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 22: {
                o0_2.a();
                // Schedules the single work spec held in second through the host.
                androidx.work.impl.model.w_2[] workSpecs = {(androidx.work.impl.model.w_2) second};
                ((WorkDispatcher) first).host.schedule(workSpecs);
                break;
            }
            case 23: {
                StatusHandler sh = (StatusHandler) second;
                DeviceStatus s = (DeviceStatus) first;
                DeviceAddress address = s.address;
                DeviceConfig config = s.config;
                j0_2 mListener = sh.listener;
                // The listener hears about an address change only when it actually differs.
                if (!StatusUtils.equal(address, sh.currentAddress)) {
                    sh.currentAddress = address;
                    mListener.e(address);
                }
                boolean hasVolumeChanged;
                // NaN volume is ignored, and changes of 1E-7 or less count as equal. For example,
                // 0.5 followed by 0.50000005 reports no change.
                if (!Double.isNaN(s.volume) && (Math.abs(s.volume - sh.volume) > 1E-7d)) {
                    sh.volume = s.volume;
                    hasVolumeChanged = true;
                } else {
                    hasVolumeChanged = false;
                }

                // A mute toggle counts as a volume change even when the level is the same.
                if (s.muted != sh.muted) {
                    sh.muted = s.muted;
                    hasVolumeChanged = true;
                }
                Double.isNaN(s.volumeRange);
                Logger logger = StatusHandler.logger;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, sh.firstDeviceStatusUpdate);
                // On the first device status update the listener is notified even without changes,
                // so it receives the initial state.
                if (mListener != null && (hasVolumeChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.k();
                }
                boolean hasActiveInputChanged = s.activeInput != sh.activeInput;
                if (hasActiveInputChanged) {
                    sh.activeInput = s.activeInput;
                }
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, sh.firstDeviceStatusUpdate);
                if (mListener != null && (hasActiveInputChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.a(sh.activeInput);
                }
                boolean hasStandbyStateChanged = s.standbyState != sh.standbyState;
                if (hasStandbyStateChanged) {
                    sh.standbyState = s.standbyState;
                }
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, sh.firstDeviceStatusUpdate);
                if (mListener != null && (hasStandbyStateChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.i(sh.standbyState);
                }
                if (!StatusUtils.equal(sh.config, config)) {
                    sh.config = config;
                }
                // Cleared only after all three notifications, so each one still sees the first
                // update flag.
                sh.firstDeviceStatusUpdate = false;
                break;
            }
            case 24: {
                StatusHandler sh = (StatusHandler) second;
                AppStatus p = (AppStatus) first;
                boolean hasChanged;
                String appStatus = p.applicationStatus;
                // StatusUtils.equal handles the comparison, and a change sets hasChanged.
                if (!StatusUtils.equal(appStatus, sh.applicationStatus)) {
                    sh.applicationStatus = appStatus;
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }
                StatusHandler.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged,
                        sh.firstApplicationStatusUpdate);
                j0_2 mListener = sh.listener;
                // As with device status, the first application update always notifies the
                // listener.
                if (mListener != null && (hasChanged || sh.firstApplicationStatusUpdate)) {
                    mListener.g();
                }
                sh.firstApplicationStatusUpdate = false;
                break;
            }
            case 25:
                ((LoginCallback) first).activity.hideProgress();
                // Opens the reset page only when a module is set and the response has a URL.
                // Otherwise progress is just hidden.
                if (((LoginCallback) first).activity.getModule() != null && ((GetResetPasswordUrlRequest) second).resetPasswordUrl != null) {
                    Intent intent = new Intent(((LoginCallback) first).activity, ActivityWebView.class);
                    WebModule module = new WebModule();
                    module.setName(((LoginCallback) first).activity.getString(R.string.es_reset_password));
                    module.setWebViewUrl(((GetResetPasswordUrlRequest) second).resetPasswordUrl);
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
                    ((LoginCallback) first).activity.startActivity(intent);
                }
                break;
            case 26:
                ((ResponseCallback) first).activity.hideProgress();
                // Same rule for the register URL.
                if (((ResponseCallback) first).activity.getModule() != null && ((GetRegisterUrlRequest) second).registerUrl != null) {
                    Intent intent = new Intent(((ResponseCallback) first).activity, ActivityWebView.class);
                    WebModule module = new WebModule();
                    module.setName(((ResponseCallback) first).activity.getString(R.string.es_register));
                    module.setWebViewUrl(((GetRegisterUrlRequest) second).registerUrl);
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
                    ((ResponseCallback) first).activity.startActivity(intent);
                }
                break;
            case 27: {
                ServiceProxy proxy = (ServiceProxy) first;
                MFAgreementsListActivity activity = (MFAgreementsListActivity) proxy.activity;
                // Agreements are reloaded before the success alert is shown.
                activity.loadAgreements(true);
                activity.showAlert(activity.getString(R.string.mf_agreement_cancellation_success_title), activity.getString(R.string.mf_agreement_cancellation_success_message), null);
                AnalyticsEventRecorder header = activity.getEventRecorder();
                b_2.t(AnalyticsEventType.AGREEMENT_CANCELLATION_API_SUCCESS, header, "eventType", "sourceId", null);
                header.withDetailParam("agreementId", (String) proxy.agreementId);
                b_2.w(header, (MfaApiRequest) second, true);
                break;
            }
            case 28:
                // Locked on the connector so state and proxy change together with other connector
                // callbacks.
                synchronized (((ServiceConnector) second)) {
                    // A null binder fails the connection straight away.
                    if (((IBinder) first) == null) {
                        ((ServiceConnector) second).fail("Null service connection");
                    } else {
                        try {
                            ((ServiceConnector) second).proxy = new ServiceProxy((IBinder) first);
                        } catch (RemoteException e) {
                            ((ServiceConnector) second).fail(e.getMessage());
                            // When proxy creation fails the connection is failed and state is not
                            // set to 2.
                            return;
                        }
                        ((ServiceConnector) second).state = 2;
                        ((ScheduledExecutorService) ((ServiceConnector) second).host.executor).execute(new ConnectTask(((ServiceConnector) second), 0));
                    }
                }
                break;
            default: {
                // Timeout for one request. The id is read before locking.
                int requestId = ((PendingRequest) first).requestId;
                synchronized (((ServiceConnector) second)) {
                    PendingRequest request = (PendingRequest) ((ServiceConnector) second).pendingRequests.get(requestId);
                    // Requests that were already answered and removed are left alone, so a late
                    // timeout does nothing. Otherwise the request is completed with a timeout
                    // error and the connector cleans up.
                    if (request != null) {
                        ((ServiceConnector) second).pendingRequests.remove(requestId);
                        request.complete(new ErrorResponse("Timed out waiting for response", null));
                        ((ServiceConnector) second).cleanup();
                    }
                }
                break;
            }
        }
    }

    /**
     * Variant taking the bound objects in reverse order
     */
    public CallbackTask(int kind, Object second, Object first, boolean reversed) {
        // Same fields as the main constructor, with the argument order swapped, so callers can
        // pass the result before the owner. The flag only selects this overload and is not stored.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
