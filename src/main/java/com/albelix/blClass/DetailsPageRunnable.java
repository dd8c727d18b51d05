/*
 * Runs when creating the deep link fails. It hides progress, and if the pending action was adding
 * to the calendar, it still adds the item, with a null link. Otherwise it sets the error's title
 * and message to the deep-link-failure strings and shows the error. The pending action is reset to
 * None either way.
 */
package com.albelix.blClass;

import com.albelix.lambethcouncil.R;

import app.api.ApiException;
import app.zensalin.DeepLinkCallback;

public final class DetailsPageRunnable implements Runnable {
    public final DeepLinkCallback scheduleHolder;
    public final ApiException error;

    public DetailsPageRunnable(DeepLinkCallback scheduleHolder, ApiException error) {
        this.scheduleHolder = scheduleHolder;
        this.error = error;
    }


    @Override
    public final void run() {
        final BLActivityScheduleDetails activity = scheduleHolder.details;

        activity.hideProgress();
        if (activity.pendingAction == BLActivityScheduleDetails.PendingAction.AddToCalendar) {
            activity.addToCalendar(null);
        } else {
            error.setErrorTitleRes(R.string.create_deep_link_failed_title);
            error.setDescriptionRes(R.string.create_deep_link_failed_message);
            BLActivityScheduleDetails.showError(activity, error);
        }

        activity.pendingAction = BLActivityScheduleDetails.PendingAction.None;
    }
}
