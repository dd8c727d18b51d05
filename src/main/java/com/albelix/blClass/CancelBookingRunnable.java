/*
 * Handles a failed booking cancellation on the schedule details screen. It either keeps the cancel
 * pending behind a login, or hides progress and shows the error. In both cases it sets result code
 * 24, then records and flushes a cancel-error analytics event. The event is built from the error,
 * the booking and the request's url and response time.
 */
package com.albelix.blClass;

import android.content.Intent;

import app.adapter.StartupCallback;
import app.api.ApiException;
import app.api.ApiRequest;
import app.zensalin.BLBaseActivity;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class CancelBookingRunnable implements Runnable {
    public final StartupCallback activityHolder;
    public final ApiException error;
    public final ApiRequest deepLinkInfo;

    public CancelBookingRunnable(StartupCallback activityHolder, ApiException error, ApiRequest deepLinkInfo) {
        this.activityHolder = activityHolder;
        this.error = error;
        this.deepLinkInfo = deepLinkInfo;
    }


    @Override
    public final void run() {
        // The callback's source must be a BLActivityScheduleDetails; any other object makes this
        // cast throw.
        BLActivityScheduleDetails activity = (BLActivityScheduleDetails) activityHolder.source;

        // On error 1007 the cancellation is kept pending and the login flow starts
        if (error.getCode() == 1007) {
            activity.pendingAction = BLActivityScheduleDetails.PendingAction.Cancel;
            activity.login();
        } else {
            activity.hideProgress();
            BLActivityScheduleDetails.showError(activity, error);
        }
        activity.setResult(24, new Intent());

        AnalyticsEventRecorder avail = activity.getEventRecorder();
        avail.putErrorParams(error);
        avail.putHeadParam(AnalyticsEventType.BL_CANCEL_ERROR.getValue(), "eventType");

        // sourceId falls back to the activity's scheduleId when no item or no item id is loaded.
        // Booking params are added only when an item with an id is present.
        if (activity.scheduleItem == null || activity.scheduleItem.getId() == null) {
            avail.putHeadParam(activity.scheduleId, "sourceId");
        } else {
            avail.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            BLBaseActivity.addBookingParams(activity.scheduleItem, avail);
        }

        avail.putRequestParam(deepLinkInfo.responseTime, "duration");
        avail.putRequestParam(deepLinkInfo.url, "url");
        // The bookingId detail needs only a loaded item, even one without an id.
        if (activity.scheduleItem != null) {
            avail.putDetailParam("bookingId", activity.scheduleItem.getMyBookingId());
        }

        avail.recordEvent();
        avail.flushEvents();
    }
}
