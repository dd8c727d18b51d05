/*
 * Handles the schedule detail screen's deep-link request and its flash-message retry. Both request
 * results are passed to the UI thread: failures go to DeepLinkFailureRunnable and successes to
 * ShareScheduleRunnable. The retry button hides the message and reloads the detail.
 */
package com.albelix.mfClass;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class ScheduleDetailCallbacks implements RequestListener, FlashMessageListener {
    public final MFActivityScheduleDetail detail;

    public ScheduleDetailCallbacks(MFActivityScheduleDetail detail) {
        this.detail = detail;
    }

    @Override
    public void show(FlashMessage message) {
        MFActivityScheduleDetail activity = detail;
        activity.flashMessage.hide(true);
        activity.refreshDetail();
    }

    @Override
    public void onError(ApiRequest request, ApiException result) {

        DeepLinkFailureRunnable runnable = new DeepLinkFailureRunnable(this, result);
        detail.runOnUiThread(runnable);
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {

        // The request must deliver a DeepLinkInfo, or this cast throws ClassCastException.
        DeepLinkInfo info = (DeepLinkInfo) result;
        Runnable runnable = new ShareScheduleRunnable(this, info);
        detail.runOnUiThread(runnable);
    }
}
