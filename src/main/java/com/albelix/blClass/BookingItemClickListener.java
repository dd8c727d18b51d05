/*
 * Opens the schedule details screen for a tapped booking: it takes the item at the tapped position
 * from the activity's adapter and starts BLActivityScheduleDetails for a result. The intent
 * carries the wrapped item, the activity's module and the my-bookings source marker.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.view.View;

import app.legend.ui.SectionedScheduleAdapter;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

public final class BookingItemClickListener implements ItemClickListener {
    public final BLMyBookingsViewActivity activity;

    public BookingItemClickListener(BLMyBookingsViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(int position, View view) {
        BLMyBookingsViewActivity activity = this.activity;
        SectionedScheduleAdapter adapter = activity.adapter;
        BLScheduleItem selectedBooking = null;
        try {
            // If this lookup throws, for example on an out-of-range position or an item that is
            // not a BLScheduleItem, selectedBooking stays null and a null is wrapped into the
            // intent.
            selectedBooking = (BLScheduleItem) adapter.items.get(position);
        } catch (Exception e) {
        }

        Intent intent = new Intent(activity, com.albelix.blClass.BLActivityScheduleDetails.class);
        intent.putExtra("BLScheduleItem_PARCEL_KEY", Parcels.wrap(BLScheduleItem.class, selectedBooking));
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule.class, activity.getBLModule()));
        intent.putExtra("from", BLActivityScheduleDetails.Source.BL_MY_BOOKINGS);
        activity.startActivityForResult(intent, 14);
    }
}
