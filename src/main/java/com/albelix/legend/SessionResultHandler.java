/*
 * Applies a session loaded through a shared callback to the details activity held as the context's
 * delegate. It merges the earlier booking the same way the queued handler does, but hides progress
 * instead of resuming the pending-action queue.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.lambdas.ActivityContext;

import com.albelix.legend.modal.LegendScheduleItem;

/**
 * A session loaded for the details screen through a shared callback: shown like any other,
 * keeping the booking read before.
 */
public final class SessionResultHandler implements Runnable {
    public final ActivityContext context;
    public final LegendScheduleItem item;
    public final ApiRequest request;

    public SessionResultHandler(ActivityContext context, LegendScheduleItem item, ApiRequest request) {
        this.context = context;
        this.item = item;
        this.request = request;
    }

    @Override
    public void run() {
        // The delegate must be the details activity; any other type throws ClassCastException.
        LegendActivityScheduleDetails details = (LegendActivityScheduleDetails) context.delegate;
        LegendScheduleItem previous = details.currentItem;
        if (item != null) {
            // When the new item has a null reservation id, the earlier item's booking id and
            // status carry over.
            if (previous != null && item.getReservationId() == null) {
                item.setReservationId(previous.getReservationId());
                item.bookingStatus = previous.bookingStatus;
            }
            details.currentItem = item;
        }
        details.loaded = true;
        details.hideProgress();
        details.applySessionDetails();
    }
}
