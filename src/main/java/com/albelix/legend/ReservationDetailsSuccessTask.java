/*
 * Handles loaded reservation details on the details screen. The reservation's schedule item
 * replaces the current item, keeping the old item's slot. The screen is then marked loaded and
 * refreshed, and the next queued step runs before the success event is built from the new item and
 * the request timing.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import app.legend.CancelRequest;
import app.listeners.ScheduleCallbacks;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;

public final class ReservationDetailsSuccessTask implements Runnable {
    public final ScheduleCallbacks holder;
    public final CancelRequest reservation;
    public final ApiRequest deepLink;

    public ReservationDetailsSuccessTask(ScheduleCallbacks scheduleCallbacks, CancelRequest cancelRequest, ApiRequest apiRequest) {
        holder = scheduleCallbacks;
        reservation = cancelRequest;
        deepLink = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails scheduleDetails = holder.details;
        // The step is removed before runNextAction, so the queue does not run it again.
        scheduleDetails.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.ReservationDetails);
        if (scheduleDetails.currentItem != null) {
            // The slot is copied only when an item was already shown; otherwise the reservation
            // item keeps its own slot.
            reservation.scheduleItem.setSlot(scheduleDetails.currentItem.getSlot());
        }
        scheduleDetails.currentItem = reservation.scheduleItem;
        scheduleDetails.loaded = true;
        scheduleDetails.hideProgress();
        // Views are refreshed only after currentItem has been replaced, so they show the
        // reservation's item.
        scheduleDetails.updateViews();
        scheduleDetails.runNextAction();
        // The event reads currentItem after the swap, so its attributes describe the reservation's
        // item, not the earlier one.
        final AnalyticsEventRecorder trackingEvent = scheduleDetails.buildTrackingEvent((AnalyticsContext) deepLink);
        trackingEvent.putHeadParam(EventType.LEGEND_GET_RESERVATION_DETAILS_SUCCESS.getValue(), "eventType");
        if (scheduleDetails.currentItem != null && scheduleDetails.currentItem.getId() != null) {
            trackingEvent.putHeadParam(scheduleDetails.currentItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemAttributes(scheduleDetails.currentItem, deepLink, trackingEvent);
        } else {
            trackingEvent.putHeadParam(scheduleDetails.itemId, "sourceId");
        }
        // The request must be non-null, since its fields are read here without a check.
        trackingEvent.putRequestParam(deepLink.responseTime, "duration");
        trackingEvent.putRequestParam(deepLink.url, "url");
        androidx.compose.runtime.AppHelpers.putRequestParams(trackingEvent, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
