/*
 * Handles the share dialog's button by opening the system chooser with a plain-text send of the
 * current item's title and section title, then logging the share on the activity.
 */
package com.albelix.legend;

import android.content.DialogInterface;
import android.content.Intent;

import com.albelix.lambethcouncil.R;

/**
 * The "share" button of the Legend share dialog: shares the item's name and time.
 */
public final class ScheduleHolder implements DialogInterface.OnClickListener {
    public final LegendScheduleBaseActivity activity;

    public ScheduleHolder(LegendScheduleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no current item there is nothing to share, so neither the chooser nor the share log
        // runs.
        if (activity.currentItem == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.currentItem.getTitle() + " " + activity.currentItem.getSectionTitle());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.activity_booking_share_button)));
        // This is logged as soon as the chooser opens, whether or not a target is picked.
        activity.logShareSuccess();
    }
}
