/*
 * Handles API, MFA and flash-message callbacks for SplashActivity. Request results are posted to
 * the UI thread as tasks chosen by numeric code, and mode 2 takes separate branches only in the
 * MFA callbacks. The flash-message callback restarts startup with retry state set.
 */
package app.splash;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;
import app.dispatch.ViewUpdateTask;

public final class SplashFlashListener implements RequestListener,
        FlashMessageListener, ApiCallback {
    /**
     * Only 2 has its own branches, and only in the MFA callbacks; plain API callbacks ignore it.
     */
    public final int mode;
    public final SplashActivity activity;

    public SplashFlashListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage message) {
        // Loading is shown and retryState set to true before continueStartup, so both hold when
        // startup resumes.
        SplashActivity activity = this.activity;
        activity.showLoading();
        activity.retryState.update(true);
        activity.continueStartup();
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object data) {
        // Mode 2 passes the request itself to TaskRunnable 24; other modes post SplashUiTask 0 and
        // drop both request and data.
        switch (mode) {
            case 2:
                {
                    TaskRunnable callback = new TaskRunnable(24, this, request);
                    activity.runOnUiThread(callback);
                    return;
                }
            default:
                {
                    SplashUiTask task = new SplashUiTask(this, 0);
                    activity.runOnUiThread(task);
                    return;
                }
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
        // Posted in every mode, with the error and request, under code 8.
        DeferredCallback task = new DeferredCallback(this, exception, request, 8);
        activity.runOnUiThread(task);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException exception) {
        // Mode 2 posts DeferredCallback 12 with error and request; other modes post SplashUiTask
        // 1, which carries neither.
        switch (mode) {
            case 2:
                {
                    DeferredCallback task = new DeferredCallback(this, exception, request, 12);
                    activity.runOnUiThread(task);
                    return;
                }
            default:
                {
                    SplashUiTask task = new SplashUiTask(this, 1);
                    activity.runOnUiThread(task);
                    return;
                }
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object data) {
        // The app config that the request hands on is not used here; it only triggers view update 23.
        ViewUpdateTask task = new ViewUpdateTask(this, 23);
        activity.runOnUiThread(task);
    }
}
