package com.albelix.legend;

import android.content.DialogInterface;

/**
 * The "add to calendar" button of the Legend share dialog.
 */
public final class LegendBookingDialog implements DialogInterface.OnClickListener {
    public final LegendScheduleBaseActivity activity;
    /** The attendees of the booking, whose offer the chosen ticket type sets. */
    public final java.util.ArrayList<com.albelix.legend.modal.LegendAttendee> attendees = new java.util.ArrayList<>();

    public LegendBookingDialog(LegendScheduleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LegendScheduleBaseActivity.addToCalendar(activity, null);
    }
}
