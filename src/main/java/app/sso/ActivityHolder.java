package app.sso;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

import com.albelix.membership.MFMembershipActivity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.videoPlayer.UiDispatchTask;

import account.DeleteAccountAction;
import app.accounts.AccountCallbacks;
import app.accounts.CallbackTask;
import app.accounts.LinkedAccountsFragment;
import app.accounts.ModuleCallback;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import androidx.appcompat.app.ActionBarDrawerToggle.Delegate;
import app.login.ActivityLoginCallback;
import app.login.ExternalLoginActivity;
import app.login.TaggedDispatcher;
import app.result.ApiResultTask;
import membership.PartnerProfileRequest;

/**
 * A callback or holder whose role is picked by kind, with target the object that role works on.
 * - Flash message retry buttons: 0 SSO web log-in (UiDispatchTask kind 15), 2 accounts GS token
 *   (UiDispatchTask kind 27), 3 linked accounts (CallbackTask kind 4), 5 external log-in
 *   (CallbackTask kind 12), any other kind the agreements list (ApiResultTask of AgreementsCallback).
 * - Kind 6: ExternalLoginActivity's provider settings request (CallbackTask kinds 13 and 14).
 * - Kind 7: TrainerLoginActivity's log-in request; any other kind as an ApiCallback: the
 *   membership screen's partner profile request.
 * - Kinds 22 and 23: the drawer toggle's action bar (an Activity, or a Delegate).
 * - No argument (kind 20): a log-in screen's configuration, data holding its LoginSettings.
 */
public class ActivityHolder implements FlashMessageListener, RequestListener, ApiCallback, ApiResultTask.Step {
    public final int kind;
    public Object target;
    /** The screen the role works on: the same object as target. */
    public final Object activity;
    /** Kind 20: the log-in settings that BaseLoginActivity builds its screen from. */
    public Object data;

    public ActivityHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.activity = target;
    }

    public ActivityHolder() {
        this.kind = 20;
        this.target = null;
        this.activity = null;
    }

    /**
     * Kind 22 wraps a platform Activity and falls back to the activity itself when it has no
     * action bar. Every other kind wraps a Delegate.
     */
    public Context getContext() {
        switch (this.kind) {
            default:
                return ((Delegate) this.target).getActionBarThemedContext();

            case 22: {
                Activity activity = (Activity) this.target;
                ActionBar actionBar = activity.getActionBar();
                return actionBar != null ? actionBar.getThemedContext() : activity;
            }
        }
    }

    /**
     * Retry action for a flash message. Each kind hides its message and reloads its own screen.
     */
    @Override
    public void show(FlashMessage flashMessage) {
        switch (this.kind) {
            default: {
                app.dispatch2.AgreementsCallback callback = (app.dispatch2.AgreementsCallback) ((ApiResultTask) this.target).listener;
                com.albelix.agreements.MFAgreementsListActivity screen = (com.albelix.agreements.MFAgreementsListActivity) callback.target;
                screen.swipeRefreshLayout.setRefreshing(true);
                screen.loadAgreements(false);
                screen.flashMessage.hide(true);
                return;
            }
            case 5:
                ((ActivityLoginCallback) ((CallbackTask) this.target).first).activity.resolveLogin();
                return;
            case 3: {
                LinkedAccountsFragment fragment = ((AccountCallbacks) ((CallbackTask) this.target).first).owner;
                fragment.flashMessage.hide(true);
                fragment.loginToExternalProvider();
                return;
            }
            case 2: {
                app.accounts.AccountsFragment fragment = ((ModuleCallback) ((UiDispatchTask) this.target).target).fragment;
                fragment.flashMessage.hide(true);
                fragment.loginWithExternalProvider();
                return;
            }
            case 0: {
                DeleteAccountAction callback = (DeleteAccountAction) ((UiDispatchTask) this.target).target;
                SSOActivityWebView activity = (SSOActivityWebView) callback.activity;
                activity.flashMessage.hide(true);
                activity.fetchServerToken((String) callback.providerId, callback.useStoredCredentials);
                return;
            }
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        Module module = (Module) result;
        ((ExternalLoginActivity) this.target).runOnUiThread(new CallbackTask(13, this, module));
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        ((ExternalLoginActivity) this.target).runOnUiThread(new CallbackTask(14, this, error));
    }

    /**
     * Hands an API result to the UI thread. Kind 7 targets trainer login; every other kind targets
     * membership.
     */
    @Override
    public void onSuccess(MfaApiRequest request, Object result) {
        switch (this.kind) {
            default: {
                PartnerProfileRequest profile = (PartnerProfileRequest) result;
                ((MFMembershipActivity) this.target).runOnUiThread(new ApiResultTask(this, request, profile, 13));
                return;
            }
            case 7:
                ((TrainerLoginActivity) this.target).runOnUiThread(new CallbackTask(20, this, request));
                return;
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException apiException) {
        switch (this.kind) {
            default:
                ((MFMembershipActivity) this.target).runOnUiThread(new ApiResultTask(this, apiException, request, 14));
                return;
            case 7:
                ((TrainerLoginActivity) this.target).runOnUiThread(new ApiResultTask(this, apiException, request, 12));
                return;
        }
    }

    /**
     * The UI-thread half of the ApiCallback role. Kind 12: the staff log-in failed. Kind 13: the
     * membership card arrived (data is the request, request the answered PartnerProfileRequest),
     * shown by DispatchRunnable kind 22. Kind 14: the card could not be fetched: the error shows
     * with a retry, and when the server gave a refresh interval the fetch is tried again after it
     * (DispatchRunnable kind 24).
     */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        ApiResultTask task = new ApiResultTask(this, data, request, kind);
        switch (kind) {
            case 12: {
                TrainerLoginActivity trainerLogin = (TrainerLoginActivity) this.target;
                ApiException error = (ApiException) data;
                trainerLogin.hideProgress();
                trainerLogin.showError(error.getErrorTitle(), error.getDescription());
                AnalyticsEventRecorder recorder = trainerLogin.getEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                recorder.putErrorParams(error);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            }
            case 13:
                new DispatchRunnable(task, 22).run();
                return;
            default: {
                MFMembershipActivity membership = (MFMembershipActivity) this.target;
                ApiException error = (ApiException) data;
                membership.inProgress = false;
                membership.hideProgress();
                membership.flashMessage.setTitleText(error.getErrorTitle());
                membership.flashMessage.setSubTitleText(error.getDescription());
                membership.flashMessage.setReTryButtonText(membership.getString(com.albelix.lambethcouncil.R.string.re_try));
                membership.flashMessage.setOnButtonClickListener(new TaggedDispatcher(task, 14));
                membership.flashMessage.show();
                if (membership.lastTimestamp != 0L) {
                    new DispatchRunnable(task, 24).run();
                }
            }
        }
    }
}
