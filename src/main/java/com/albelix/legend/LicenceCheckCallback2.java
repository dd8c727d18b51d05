/*
 * Receives the results of a licence check for the schedule details screen and maps each one onto
 * the activity. A passed check removes the LicenceCheck step and moves the queue on, while the
 * external-URL callback clears every pending step and shows an alert. A token callback opens a
 * deep link flagged as a licence check, and loading toggles the progress view. The web-URL and
 * paywall callbacks do nothing.
 */
package com.albelix.legend;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

public final class LicenceCheckCallback2 implements WebActionListener {
    public final LegendActivityScheduleDetails activity;

    public LicenceCheckCallback2(LegendActivityScheduleDetails legendActivityScheduleDetails) {
        activity = legendActivityScheduleDetails;
    }

    @Override
    public final void openWebUrl(String str) {
    }

    @Override
    public final void handleAction(PermissionResponse permissionResponse) {
        LegendActivityScheduleDetails scheduleDetails = activity;
        scheduleDetails.hideProgress();
        // LicenceCheck is removed before runNextAction, so the queue does not pick the same step
        // again.
        scheduleDetails.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.LicenceCheck);
        scheduleDetails.runNextAction();
    }

    @Override
    public final void updateToken(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        // The flag marks the link as coming from a licence check; it is opened with the activity's
        // own deepLinkSource.
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, activity.deepLinkSource);
    }

    @Override
    public final void openExternalUrl(String str, String str2) {
        LegendActivityScheduleDetails scheduleDetails = activity;
        // All queued steps are dropped, so nothing runs after the alert.
        scheduleDetails.pendingActions.clear();
        scheduleDetails.showAlert(str, str2, null);
    }

    @Override
    public final void setLoading(boolean z) {
        LegendActivityScheduleDetails scheduleDetails = activity;
        if (z) {
            scheduleDetails.showProgress();
        } else {
            scheduleDetails.hideProgress();
        }
    }

    @Override
    public final void openPaywall() {
    }
}
