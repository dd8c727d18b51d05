/*
 * Receives the results of login API requests and hands each one to the activity's UI thread as a
 * task. For MFA requests, mode 0 sends success to DispatchTask kind 1 and failure to an
 * ApiResultTask of kind 27, which comes back through onUiResult. Other modes send MFA success to
 * ResponseTask kind 2 and record a failure event before posting the error display. Plain request
 * results ignore mode: success goes to ResponseTask kind 0 and failure to LoginFailureTask.
 */
package app.booking.callbacks;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.LoginErrorDisplayTask;
import com.albelix.gsActivity.LoginFailureTask;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import app.result.ApiResultTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import users.ExternalUser;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class LoginCallback implements ApiCallback, RequestListener, ApiResultTask.Step {
    public final int mode;
    public final String accessToken;
    /**
     * DispatchTask kind 1 reads this activity and the access token straight from these fields.
     */
    public final GSLoginActivity activity;

    public LoginCallback(GSLoginActivity activity, String accessToken, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                DispatchTask dispatchTask = new DispatchTask(1, this, mfaApiRequest);
                this.activity.runOnUiThread(dispatchTask);
                return;
            default:
                ResponseTask responseTask = new ResponseTask(this, obj, mfaApiRequest, 2);
                this.activity.runOnUiThread(responseTask);
                return;
        }
    }

    @Override
    public void onError(ApiRequest baseRequest, ApiException apiException) {
        this.activity.runOnUiThread(new LoginFailureTask(this, apiException, baseRequest));
    }

    @Override
    public void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        int i = this.mode;
        switch (i) {
            case 0:
                ApiResultTask apiResultTask = new ApiResultTask(this, apiException, mfaApiRequest, 27);
                this.activity.runOnUiThread(apiResultTask);
                return;
            default:
                GSLoginActivity gSLoginActivity = this.activity;
                // The failure event is built and flushed on the calling thread, before the error
                // display is posted.
                AnalyticsEvent failureEvent = gSLoginActivity.createEvent();
                androidx.compose.runtime.AppHelpers.putEventType(EventType.SL_LOGIN_USER_FAILED, failureEvent, "eventType", "sourceId", null);
                failureEvent.putErrorParams(apiException);
                failureEvent.putResponseParams(mfaApiRequest, false);
                // memberId is sent under both keys; externalUser must be set on the activity, or
                // this throws before any error is shown.
                failureEvent.putHeadParam(gSLoginActivity.externalUser.getMemberId(), "memberId");
                failureEvent.putHeadParam(gSLoginActivity.externalUser.getMemberId(), "externalIdentityId");
                failureEvent.putRequestParam(null, "body");
                failureEvent.putRequestParam(null, "params");
                failureEvent.recordEvent();
                failureEvent.flushEvents();
                gSLoginActivity.runOnUiThread(new LoginErrorDisplayTask(this, apiException));
                return;
        }
    }

    @Override
    public void onSuccess(ApiRequest baseRequest, Object obj) {
        ExternalUser externalUser = (ExternalUser) obj;
        this.activity.runOnUiThread(new ResponseTask(this, externalUser, baseRequest, 0));
    }

    /**
     * Kind 27, on the UI thread: the profile update step of the login failed, and the error is
     * shown as any other login error is.
     */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        // Only data is read; the kind and the request arguments are ignored.
        new LoginErrorDisplayTask(this, (ApiException) data).run();
    }
}
