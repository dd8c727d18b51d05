package com.albelix.welveTra;

import android.content.DialogInterface;

import app.welvetra.schedule.BookingResponseHandler;

/**
 * The YES of the "book this?" question on the GS details: the booking is marked pending and sent
 * (a member who is not logged in is sent to log in first).
 */
public final class BookActivityClickListener implements DialogInterface.OnClickListener {
    public final GSActivityScheduleDetails details;

    public BookActivityClickListener(GSActivityScheduleDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.pendingAction = GSActivityScheduleDetails.PendingAction.Book;
        new BookingResponseHandler(details, 0).handleAction((com.albelix.utils.AuthAction) null);
    }
}
