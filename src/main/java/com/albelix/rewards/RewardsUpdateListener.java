/*
 * Returns the outcome of an API call to RewardsActivity on its UI thread by wrapping the response
 * or ApiException in an MFActionRunnable with an action code. kind picks the codes: 0 gives 13 on
 * success and 14 on error, and any other value gives 15 and 16.
 */
package com.albelix.rewards;

import com.albelix.mfClass.MFActionRunnable;

import app.api.ApiException;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class RewardsUpdateListener implements ApiCallback {
    public final int kind;
    public final RewardsActivity activity;

    public RewardsUpdateListener(RewardsActivity rewardsActivity, int kind) {
        this.kind = kind;
        this.activity = rewardsActivity;
    }

    @Override
    public final void onSuccess(MfaApiRequest mfaApiRequest, Object response) {
        switch (this.kind) {
            case 0:
                // runOnUiThread runs the action at once when already on the UI thread and
                // otherwise posts it, so the callback's thread does not matter.
                this.activity.runOnUiThread(new MFActionRunnable(13, this, response));
                return;
            default:
                this.activity.runOnUiThread(new MFActionRunnable(15, this, response));
                return;
        }
    }

    @Override
    public final void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        switch (this.kind) {
            case 0:
                this.activity.runOnUiThread(new MFActionRunnable(14, this, apiException));
                return;
            default:
                this.activity.runOnUiThread(new MFActionRunnable(16, this, apiException));
                return;
        }
    }
}
