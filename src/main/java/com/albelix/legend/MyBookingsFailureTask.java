/*
 * Runs when the user's own bookings request fails on the schedule details screen. If the screen
 * has no contacts, it fills them from the app-wide pending list. It removes GetUserBooking, resets
 * the contact index, and keeps or drops GetContactsBooking depending on whether any contacts
 * exist. It then resumes the queue and records a failure event with the error, duration and URL.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import app.api.ApiRequest;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.ScheduleDetailsResultCallback;
import app.legend.AnalyticsContext;

import java.util.ArrayList;

public final class MyBookingsFailureTask implements Runnable {
    public final ScheduleDetailsResultCallback holder;
    public final ApiRequest request;
    public final ApiException error;

    public MyBookingsFailureTask(ScheduleDetailsResultCallback scheduleDetailsResultCallback, ApiRequest apiRequest, ApiException apiException) {
        this.holder = scheduleDetailsResultCallback;
        this.request = apiRequest;
        this.error = apiException;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = holder.details;
        if (details.contacts.isEmpty()) {
            // The pending list is copied into a new ArrayList, so later changes to contacts do not
            // alter App.instance.pendingList.
            details.contacts = new ArrayList(App.instance.pendingList);
        }

        details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetUserBooking);
        details.contactsRequestIndex = 0;
        // With the index just set to 0, this is true only when contacts is empty; in that case
        // GetContactsBooking is removed so the queue does not wait on contact requests.
        boolean isActions = details.contacts.isEmpty() || details.contactsRequestIndex >= details.contacts.size();
        if (!isActions) {
            details.runPendingActions();
        } else {
            details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetContactsBooking);
            details.runPendingActions();
        }

        AnalyticsEventRecorder recorder = details.createEventRecorder((AnalyticsContext) request);
        recorder.putErrorParams(error);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_MY_BOOKINGS_API_FAILURE, recorder, "eventType",
                "sourceId", null);
        recorder.putRequestParam(request.responseTime, "duration");
        AppHelpers.putRequestParam(recorder, "url", request.url);
    }
}
