/*
 * Handles a failed request for contact group members. It shows the error dialog on the schedule
 * details screen, then records and flushes an analytics failure event with the error, request URL,
 * response time and a null source id. Finally it clears the GetContactMembers pending request and
 * calls onRequestFinished. The screen's group member list is left unchanged.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import app.listeners.ScheduleDetailsCallback;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class ContactGroupMembersFailure implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final ApiException error;
    public final ApiRequest request;

    public ContactGroupMembersFailure(ScheduleDetailsCallback callback, ApiRequest request, ApiException error) {
        this.callback = callback;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.callback.details;
        details.showErrorDialog(this.error);

        AnalyticsEventRecorder recorder = details.buildTrackingEvent((AnalyticsContext) this.request);
        recorder.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
        recorder.putErrorParams(this.error);
        recorder.putRequestParam(this.request.url, "url");
        recorder.putHeadParam(null, "sourceId");
        recorder.putRequestParam(this.request.responseTime, "duration");
        recorder.recordEvent();
        recorder.flushEvents();

        // The pending entry is removed only after the event is flushed, and before
        // onRequestFinished runs.
        details.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.GetContactMembers);
        details.onRequestFinished();
    }
}
