package com.albelix.legend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

/**
 * The booking dialog of the attendee screen: the attendees, matched to their offers, booked on
 * confirming. Built with a schedule screen alone, it is the "add to calendar" button of the Legend
 * share dialog.
 */
public final class LegendBookingDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public final String dialogTag = "LegendBookingDialog";
    public final LegendScheduleBaseActivity activity;
    /** The attendees of the booking, whose offer the chosen ticket type sets. */
    public final ArrayList<LegendAttendee> attendees = new ArrayList<>();
    public LegendScheduleItem bookingItem;

    public LegendBookingDialog(LegendScheduleBaseActivity activity) {
        this.activity = activity;
    }

    /** The system rebuilds the dialog with this (rotation, process restore); the attendee screen holds the booking. */
    public LegendBookingDialog() {
        this.activity = null;
    }

    /** The third argument is not read; the attendee screen passes false. */
    public LegendBookingDialog(ArrayList<LegendAttendee> attendees, LegendScheduleItem bookingItem, boolean unused) {
        this.activity = null;
        this.attendees.addAll(attendees);
        this.bookingItem = bookingItem;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (bookingItem == null) {
            LegendAttendeeSelectionActivity screen = (LegendAttendeeSelectionActivity) requireActivity();
            attendees.addAll(screen.attendees);
            bookingItem = screen.bookingItem;
        }
        StringBuilder names = new StringBuilder();
        for (LegendAttendee attendee : attendees) {
            names.append(attendee.getDisplayName()).append('\n');
        }
        return new AlertDialog.Builder(requireContext()).setTitle(bookingItem.getTitle()).setMessage(names)
                .setPositiveButton(R.string.legend_book, (dialog, which) ->
                        ((LegendAttendeeSelectionActivity) requireActivity()).proceedToCheckout())
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LegendScheduleBaseActivity.addToCalendar(activity, null);
    }
}
