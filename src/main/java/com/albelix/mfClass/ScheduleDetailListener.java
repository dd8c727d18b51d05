/*
 * Callback for the schedule detail screen's licence-check requests and web actions. Check results
 * and errors go to the UI thread as MFAnimationHolder variants 1 and 2. A token from the web flow
 * becomes a DeepLinkInfo marked as a licence check and is passed to handleDeepLink. openPaywall
 * shows the licence-failure message with a retry routed to CallbackRouter.
 */
package com.albelix.mfClass;

import android.view.View;

import app.api.ApiException;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class ScheduleDetailListener implements ApiCallback, WebActionListener {
    public final MFActivityScheduleDetail detail;

    public ScheduleDetailListener(MFActivityScheduleDetail detail) {
        this.detail = detail;
    }

    @Override
    public void openWebUrl(String url) {
    }

    @Override
    public void handleAction(PermissionResponse permissionResponse) {

        MFActivityScheduleDetail activity = detail;
        MFEventScheduleButtons buttons = activity.scheduleButtons;
        // Without schedule buttons, the flow continues with false and actionStarted is left
        // unchanged.
        if (buttons == null) {
            activity.continueWith(Boolean.FALSE);
            return;
        }
        // Set before the next-action check, so it is true even when the flow then continues with
        // false.
        activity.actionStarted = Boolean.TRUE;


        if (buttons.getNextAction() != null) {
            activity.scheduleButtons.getNextAction();
            activity.handleNextAction();

        } else {
            activity.continueWith(Boolean.FALSE);
        }
    }

    @Override
    public void onSuccess(MfaApiRequest req, Object result) {
        // The request must deliver a LicenceCheckResponse, or this cast throws ClassCastException.
        cartapi.LicenceCheckResponse licenceCheckResponse = (cartapi.LicenceCheckResponse) result;
        Runnable runnable = new MFAnimationHolder(this,licenceCheckResponse,req,1,false);
        detail.runOnUiThread(runnable);
    }


    @Override
    public void updateToken(String request) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(request);
        deepLinkInfo.isLicenceCheck = true;
        detail.handleDeepLink(deepLinkInfo, null);
    }

    @Override
    public void openExternalUrl(String request, String licence) {

    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            detail.showProgress();
        } else {
            detail.hideProgress();
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        MFAnimationHolder runnable = new MFAnimationHolder(this, request, error,2);
        detail.runOnUiThread(runnable);
    }

    @Override
    public void openPaywall() {

        MFActivityScheduleDetail activity = detail;
        // With no flash message, nothing is shown, but the progress indicator is still hidden.
        if (activity.flashMessage != null) {
            activity.flashMessage.setTitleText(activity.getString(R.string.mf_class_licence_check_failed_title));
            activity.flashMessage.setSubTitleText(activity.getString(R.string.mf_class_licence_check_failed));
            // The retry layout is made visible so that the button wired below can be reached.
            activity.flashMessage.retryLayout.setVisibility(View.VISIBLE);
            activity.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 1));
            activity.flashMessage.show();
        }
        activity.hideProgress();
    }
}
