/*
 * Connects RewardDetailActivity to both the pull-to-refresh gesture and the API callbacks. A
 * refresh requests the reward detail again, and each API result or error is wrapped in an
 * MFActionRunnable and run on the activity's UI thread, so the handling code can update views.
 */
package com.albelix.rewards;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.mfClass.MFActionRunnable;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class RewardDetailListener implements SwipeRefreshLayout.OnRefreshListener, ApiCallback {
    public final RewardDetailActivity activity;

    public RewardDetailListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RewardDetailActivity.requestRewardDetail(this.activity);
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object result) {
        MFActionRunnable runnable = new MFActionRunnable(11, this, result);
        // The API callback may arrive off the main thread; runOnUiThread moves the handling onto
        // the UI thread before any view is touched.
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        MFActionRunnable runnable = new MFActionRunnable(12, this, error);
        this.activity.runOnUiThread(runnable);
    }
}
