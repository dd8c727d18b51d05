/*
 * Applies a loaded session to the details screen as one step of its pending-action queue. The new
 * item replaces the current one, the GetSession step is cleared, the details are redrawn and the
 * queue resumes.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.listeners.ScheduleCallbacks;

import com.albelix.legend.modal.LegendScheduleItem;

/**
 * The session is loaded: it is shown, keeping the booking read before, and the queue goes on.
 */
public final class SessionLoadSuccess implements Runnable {
    public final ScheduleCallbacks callbacks;
    public final LegendScheduleItem item;
    public final ApiRequest request;

    public SessionLoadSuccess(ScheduleCallbacks callbacks, LegendScheduleItem item, ApiRequest request) {
        this.callbacks = callbacks;
        this.item = item;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callbacks.details;
        LegendScheduleItem previous = details.currentItem;
        if (item != null) {
            // A reload without a reservation id takes the id and booking status of the item shown
            // before. For example, if the previous item has an id and the new one has null, the
            // new one gets the old id.
            if (previous != null && item.getReservationId() == null) {
                item.setReservationId(previous.getReservationId());
                item.bookingStatus = previous.bookingStatus;
            }
            details.currentItem = item;
        }
        // This is set even when item is null, so the screen counts as loaded and keeps the item it
        // already had.
        details.loaded = true;
        details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetSession);
        details.applySessionDetails();
        details.runPendingActions();
    }
}
