/*
 * Runs when one contact's bookings request from the schedule details screen fails. It drops
 * GetContactsBooking from the screen's pending actions and lets the queue continue. It then fills
 * an analytics event with the error, the failure event type, the response time and the URL.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import app.api.ApiRequest;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.ScheduleDetailsCallback;
import app.legend.AnalyticsContext;

public final class ContactsBookingFailureTask implements Runnable {
    public final ScheduleDetailsCallback scheduleHolder;
    public final ApiRequest request;
    public final ApiException error;

    public ContactsBookingFailureTask(
        ScheduleDetailsCallback scheduleDetailsCallback,
        ApiRequest apiRequest,
        ApiException apiException
    ) {
        this.scheduleHolder = scheduleDetailsCallback;
        this.request = apiRequest;
        this.error = apiException;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.scheduleHolder.details;
        // Removing the action before runPendingActions means the queue carries on without the
        // failed contact's bookings rather than stopping on this action.
        details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetContactsBooking);
        details.runPendingActions();
        ApiRequest apiRequest = this.request;
        // The request is cast to AnalyticsContext to build the recorder, so the request passed in
        // must be of that type or the cast throws.
        AnalyticsEventRecorder recordError = details.createEventRecorder((AnalyticsContext) apiRequest);
        recordError.putErrorParams(this.error);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE, recordError,
                "eventType", "sourceId", null);
        recordError.putRequestParam(apiRequest.responseTime, "duration");
        AppHelpers.putRequestParam(recordError, "url", apiRequest.url);
    }
}
