/*
 * Runs after a waitlist booking succeeds. It hides progress, marks the current item as ON_WAITING
 * with the booking's queue position and reservation id, and flags the screen as on the waiting
 * list. It then sets result 24, redraws and shows a toast.
 */
package com.albelix.legend;

import android.content.Intent;
import android.widget.Toast;

import app.api.ApiRequest;
import app.legend.WaitlistBooking;
import app.listeners.ScheduleDetailsCallback;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.BookingStatus;

/**
 * The member is on the session's waiting list: the item shows it and the lists reload.
 */
public final class AddToWaitlistSuccess implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final ApiRequest request;
    public final WaitlistBooking booking;

    public AddToWaitlistSuccess(ScheduleDetailsCallback callback, ApiRequest request, WaitlistBooking booking) {
        this.callback = callback;
        this.request = request;
        this.booking = booking;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        // Progress is hidden first, so the screen is usable even if a later step throws.
        details.hideProgress();
        // With no current item, the item fields are skipped, but onWaitList, the result and the
        // redraw still happen.
        if (details.currentItem != null) {
            details.currentItem.setBookingStatusFromString(BookingStatus.ON_WAITING.name());
            details.currentItem.waitListPos = booking.position;
            details.currentItem.setReservationId(booking.reservationId);
            // Lets the redrawn item offer removal from the waiting list.
            details.currentItem.showRemoveFromWaitList = true;
        }
        details.onWaitList = true;
        // The code 24 and an empty Intent reach whichever activity started the details screen when
        // it finishes.
        details.setResult(24, new Intent());
        // Redrawn after every field has been set, so the views show the new state.
        details.updateViews();
        Toast.makeText(details, R.string.legend_added_to_waitlist, Toast.LENGTH_SHORT).show();
    }
}
