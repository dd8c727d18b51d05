/*
 * Receives API, MFA and web callbacks during splash startup and passes their outcomes to
 * SplashActivity. Request callbacks post a TaskRunnable, ViewUpdateTask or DeferredCallback to the
 * UI thread, and a numeric code chooses the handler. For plain API callbacks, the mode fixed at
 * construction also picks the task and code. Permission answers, loading changes, token updates
 * and external URLs call the activity directly.
 */
package app.splash;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.WebActionListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;
import app.dispatch.ViewUpdateTask;

import club.Club;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SplashEventListener implements RequestListener, ApiCallback, WebActionListener {
    /**
     * Only 0 and 2 have their own branches; any other value takes the default branches.
     */
    public final int mode;
    public final SplashActivity activity;

    public SplashEventListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void openWebUrl(String requestNum) {

    }

    @Override
    public void handleAction(PermissionResponse request) {
        SplashActivity activity = this.activity;
        // The flag is set first, so it already holds when continueStartup runs.
        activity.permissionResponded = true;
        activity.continueStartup();
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object data) {
        // Posts TaskRunnable 21 in every mode; data must be an ArrayList, or the cast throws
        // ClassCastException.
        ArrayList list = (ArrayList) data;
        TaskRunnable callback = new TaskRunnable(21, this, list);
        activity.runOnUiThread(callback);
    }

    @Override
    public void updateToken(String fileOptions) {
        // The same token string feeds both the DeepLinkInfo, flagged as a licence check, and the
        // SourceInfo built with Integer 8.
        DeepLinkInfo info = new DeepLinkInfo(fileOptions);
        info.isLicenceCheck = true;
        SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(8), fileOptions);
        activity.handleDeepLink(info, sourceInfo);
    }

    @Override
    public void openExternalUrl(String token, String actions) {
        SplashActivity.handleExternalUrl(activity, token, actions);
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        // For example, mode 2 posts ViewUpdateTask 27 without the error, while mode 5 falls to the
        // default and posts DeferredCallback 14 with both error and request.
        switch (mode) {
            case 0:
                {
                    TaskRunnable callback = new TaskRunnable(20, this, error);
                    activity.runOnUiThread(callback);
                    return;
                }
            case 2:
                {
                    ViewUpdateTask task = new ViewUpdateTask(this, 27);
                    activity.runOnUiThread(task);
                    return;
                }
            default:
                {
                    DeferredCallback task = new DeferredCallback(this, error, request, 14);
                    activity.runOnUiThread(task);
                    return;
                }
        }
    }

    @Override
    public void setLoading(boolean visible) {
        if (visible) {
            activity.showLoading();
            return;
        }
        activity.hideLoading();
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        // Error code 1005 gets view update 25, and the error is dropped; every other code goes to
        // DeferredCallback 10 with error and request.
        int code = error.getCode();
        if (code == 1005) {
            activity.runOnUiThread(new ViewUpdateTask(this, 25));
            return;
        }
        activity.runOnUiThread(new DeferredCallback(this, error, request, 10));
    }

    @Override
    public void openPaywall() {

    }

    @Override
    public void onSuccess(ApiRequest request, Object data) {
        // Each branch casts data to the type its mode expects, so a mismatch throws
        // ClassCastException before any task is posted. Only mode 2 passes the data on.
        switch (mode) {
            case 0:
                {
                    JSONObject object = (JSONObject) data;
                    ViewUpdateTask task = new ViewUpdateTask(this, 22);
                    activity.runOnUiThread(task);
                    return;
                }
            case 2:
                {
                    ArrayList list = (ArrayList) data;
                    TaskRunnable callback = new TaskRunnable(22, this, list);
                    activity.runOnUiThread(callback);
                    return;
                }
            default:
                {
                    Club club = (Club) data;
                    ViewUpdateTask task = new ViewUpdateTask(this, 29);
                    activity.runOnUiThread(task);
                    return;
                }
        }
    }
}
