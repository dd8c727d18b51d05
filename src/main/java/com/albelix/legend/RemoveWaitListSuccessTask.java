/*
 * Handles a successful removal from the waiting list on the details screen. It hides progress,
 * drops the RemoveFromWaitList step and runs the next queued step. It then sets the shared refresh
 * flag, clears the on-wait-list state and shows a success alert. Last, it fills a tracking event
 * with the item, the booking id and the request data.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.listeners.ScheduleDetailsResultCallback;
import app.legend.AnalyticsContext;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.EventType;

public final class RemoveWaitListSuccessTask implements Runnable {
    public final ScheduleDetailsResultCallback holder;
    public final ApiRequest deepLink;

    public RemoveWaitListSuccessTask(ScheduleDetailsResultCallback scheduleDetailsResultCallback, ApiRequest apiRequest) {
        holder = scheduleDetailsResultCallback;
        deepLink = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails scheduleDetails = holder.details;
        scheduleDetails.hideProgress();
        scheduleDetails.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.RemoveFromWaitList);
        scheduleDetails.runNextAction();
        // Sets the shared needsRefresh flag on DefaultFlags.DEFAULT, a flag outside this screen.
        DefaultFlags.DEFAULT.needsRefresh = true;
        scheduleDetails.onWaitList = false;
        scheduleDetails.showAlert(scheduleDetails.getString(R.string.legend_remove_from_waitlist_success_title),
                scheduleDetails.getString(R.string.legend_remove_from_waitlist_success_message), null);
        final AnalyticsEventRecorder trackingEvent = scheduleDetails.buildTrackingEvent((AnalyticsContext) deepLink);
        trackingEvent.putHeadParam(EventType.LEGEND_REMOVE_FROM_WAITLIST_SUCCESS.getValue(), "eventType");
        if (scheduleDetails.currentItem != null && scheduleDetails.currentItem.getId() != null) {
            trackingEvent.putHeadParam(scheduleDetails.currentItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemAttributes(scheduleDetails.currentItem, deepLink, trackingEvent);
        } else {
            // Without a loaded item with an id, the requested itemId is used as sourceId.
            trackingEvent.putHeadParam(scheduleDetails.itemId, "sourceId");
        }
        // The booking id is only available when the current item is loaded.
        if (scheduleDetails.currentItem != null) {
            trackingEvent.putHeadParam(scheduleDetails.currentItem.getReservationId(), "bookingId");
        }
        // The request must be non-null here: addItemAttributes accepts null, but these lines read
        // its fields directly.
        trackingEvent.putRequestParam(deepLink.url, "url");
        trackingEvent.putRequestParam(deepLink.responseTime, "duration");
        trackingEvent.putRequestParam(deepLink.url, "url");
        // Adds success true and httpStatus 200 to the request block through the helper.
        androidx.compose.runtime.AppHelpers.putRequestParams(trackingEvent, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
