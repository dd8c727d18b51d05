/*
 * Applies a successful contact group members response to the schedule details screen. A non-empty
 * member list replaces the screen's groupMembers and is also stored in the app-wide pendingList.
 * An empty list leaves both unchanged. It then fills an analytics event with the success type,
 * URL, duration, a null source id and success and status values, clears the GetContactMembers
 * pending request and calls onRequestFinished.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import app.legend.ContactGroupResult;
import app.listeners.ScheduleDetailsCallback;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import androidx.compose.runtime.AppHelpers;

public final class ContactGroupMembersSuccess implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final ContactGroupResult result;
    public final ApiRequest request;

    public ContactGroupMembersSuccess(ScheduleDetailsCallback callback, ContactGroupResult result, ApiRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.callback.details;
        if (!this.result.members.isEmpty()) {
            details.groupMembers = this.result.members;
            // Only the reference is assigned, so the app singleton and the screen hold the same
            // list object.
            App.instance.pendingList = details.groupMembers;
        }
        AnalyticsEventRecorder recorder = details.buildTrackingEvent((AnalyticsContext) this.request);
        recorder.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
        recorder.putRequestParam(this.request.url, "url");
        recorder.putHeadParam(null, "sourceId");
        recorder.putRequestParam(this.request.responseTime, "duration");
        // The status value 200 is passed as a fixed literal and is not read from the request.
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");

        details.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.GetContactMembers);
        details.onRequestFinished();
    }
}
