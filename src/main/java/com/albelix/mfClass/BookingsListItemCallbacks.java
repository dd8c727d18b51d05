/*
 * Handles taps on the bookings list and the flash-message button of an MFBookingsListViewActivity.
 * A tap reads the schedule item at the tapped position from the activity's adapter. If that item
 * allows detail navigation, it opens MFActivityScheduleDetail with the item id and the booking
 * module parcel. The flash-message callback only hides the message.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.view.View;

import app.legend.ui.SectionedScheduleAdapter;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

public final class BookingsListItemCallbacks implements ItemClickListener, FlashMessageListener {
    public final MFBookingsListViewActivity activity;

    public BookingsListItemCallbacks(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage message) {
        activity.flashMessage.hide(true);
    }

    @Override
    public void onItemClick(int position, View view) {
        MFBookingsListViewActivity activity = this.activity;
        MFScheduleItem item = null;
        SectionedScheduleAdapter adapter = activity.adapter;
        // Throws NullPointerException here when the activity has no adapter.
        adapter.getClass();

        // Any exception from the lookup or the cast is swallowed, and item stays null.
        try {
            item = (MFScheduleItem) adapter.items.get(position);
        } catch (Exception ex) {

        }

        if (item.detailNavigationAvailable) {
            Intent intent = new Intent(activity, MFActivityScheduleDetail.class);
            intent.putExtra("detail_view_article_id", item.id);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, activity.getBookingModule()));

            // Request code 14 lets the activity recognise the result when the detail screen
            // closes.
            activity.startActivityForResult(intent, 14);

        }

    }
}
