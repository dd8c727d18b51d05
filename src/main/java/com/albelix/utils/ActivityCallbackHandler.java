/*
 * Relays the outcomes of two kinds of API request to a BaseActivity: MFA requests arrive through
 * the ApiCallback overloads and plain requests through the RequestListener overloads, and each of
 * the four handlers ends by posting a Runnable with activity.runOnUiThread, so the follow-up work
 * always runs on the UI thread.
 */
package com.albelix.utils;

import java.util.ArrayList;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import com.albelix.mfClass.MFActionRunnable;
import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.module.Module;

public final class ActivityCallbackHandler implements RequestListener, ApiCallback {
    public final BaseActivity activity;

    public ActivityCallbackHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        // Runs on the caller's thread before the hop to the UI thread; a response that is not an
        // ArrayList throws ClassCastException and nothing is posted.
        AppUtils.processResults((ArrayList) response, true);
        Runnable r = new DispatchRunnable(this, 0);
        activity.runOnUiThread(r);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException exception) {
        Runnable r = new MFActionRunnable(21, this, exception);

        activity.runOnUiThread(r);
    }


    @Override
    public void onSuccess(ApiRequest request, Object response) {
        Module module = (Module) response;
        Runnable r = new MFAnimationHolder(this, module, request, 16);

        activity.runOnUiThread(r);
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
        Runnable r = new MFActionRunnable(19, this, exception);

        activity.runOnUiThread(r);
    }
}
