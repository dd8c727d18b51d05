/*
 * Takes the result of a provider login started by loginWithProvider and moves it to the UI thread.
 * mode is fixed by the constructor: 0 for legend, 1 for bl. Errors are posted as ApiResultTask
 * kinds 9 and 10 and end in onUiResult, which clears loginInProgress, shows the error and records
 * an analytics event. Successes are posted as CallbackTask kinds 15 and 16.
 */
package app.login;

import app.legend.LegendAuthRequest;

import app.accounts.CallbackTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.result.ApiResultTask;

import users.ExternalUser;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class ExternalLoginCallback implements RequestListener, ApiResultTask.Step {
    public final int mode;
    public final ExternalLoginActivity activity;
    /**
     * Passed through from loginWithProvider; null when the login was started by resolveLogin.
     */
    public final login.LoginCallback handler;

    public ExternalLoginCallback(ExternalLoginActivity activity, login.LoginCallback handler) {
        mode = 0;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onError(ApiRequest request, ApiException e) {

        switch (mode) {
            case 0:
                activity.runOnUiThread(new ApiResultTask(this, request, e, 9));
                return;
            default:
                activity.runOnUiThread(new ApiResultTask(this, e, request, 10));
                return;
        }
    }

    @Override
    public final void onSuccess(ApiRequest request, Object response) {

        switch (mode) {
            case 0:
                LegendAuthRequest legendRequest = (LegendAuthRequest) response;
                activity.runOnUiThread(new CallbackTask(15, this, request));
                return;
            default:
                activity.runOnUiThread(new CallbackTask(16, this, request));
                return;
        }
    }

    public ExternalLoginCallback(ExternalLoginActivity activity, ExternalUser externalUser, login.LoginCallback handler) {
        mode = 1;
        this.activity = activity;
        this.handler = handler;
        externalUser.getCardId();
    }

    /**
     * Kinds 9 (Legend, posted with request and error swapped) and 10 (BL): the provider log-in
     * failed. The member is told, and the failure is logged.
     */
    @Override
    public final void onUiResult(int kind, Object data, Object request) {
        // Undoes the swap so both kinds read alike; e.g. for kind 9, data holds the request and
        // request holds the error.
        ApiException error = (ApiException) (kind == 9 ? request : data);
        ApiRequest failed = (ApiRequest) (kind == 9 ? data : request);
        activity.loginInProgress = false;
        activity.hideLoading();
        // Falls back to the generic profile description when the error is null or has no
        // description.
        activity.showError(activity.getString(R.string.mf_particle_member_profile_error_title),
                error != null && error.getDescription() != null ? error.getDescription()
                        : activity.getString(R.string.mf_particle_member_profile_error_description));
        AnalyticsEventRecorder recorder = activity.getEventRecorder();
        // Legend failures are logged as LEGEND_GET_PROFILE_FAILURE and bl ones as
        // BL_PROFILE_ERROR, each with the failed request's url and response time.
        AnalyticsEventType type = kind == 9 ? AnalyticsEventType.LEGEND_GET_PROFILE_FAILURE : AnalyticsEventType.BL_PROFILE_ERROR;
        recorder.putHeadParam(type.getValue(), "eventType");
        recorder.putRequestParam(failed.url, "url");
        recorder.putRequestParam(failed.responseTime, "duration");
        if (error != null) {
            recorder.putErrorParams(error);
        }
        // The event is recorded and then flushed straight away.
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
