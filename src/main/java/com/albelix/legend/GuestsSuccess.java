/*
 * Handles a successful guests lookup for the attendee selection screen, which it reaches through
 * the listener's target. When the result holds at least one guest, the first guest's id becomes
 * the screen's guestId. A null or empty list leaves guestId as it was. The GetGuestId pending
 * request is cleared and processNextStep runs before the analytics event is filled in.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.cart.ui.ClickListener;
import app.legend.AnalyticsContext;
import app.legend.GuestsResult;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import androidx.compose.runtime.AppHelpers;

public final class GuestsSuccess implements Runnable {
    public final ClickListener callback;
    public final GuestsResult result;
    public final ApiRequest request;

    public GuestsSuccess(ClickListener callback, GuestsResult result, ApiRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        // The cast requires the listener to have been built with an attendee selection activity as
        // its target.
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.callback.target;
        if (this.result.guests != null && !this.result.guests.isEmpty()) {
            activity.guestId = this.result.guests.get(0).id;
        }

        // Clearing the request before processNextStep lets that step run with GetGuestId no longer
        // pending.
        activity.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.GetGuestId);
        activity.processNextStep();

        AnalyticsEventRecorder recorder = activity.buildTrackingEvent((AnalyticsContext) this.request);
        recorder.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACTS_GUESTS_SUCCESS.getValue(), "eventType");
        recorder.putRequestParam(this.request.url, "url");
        recorder.putHeadParam(null, "sourceId");
        recorder.putRequestParam(this.request.responseTime, "duration");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

}
