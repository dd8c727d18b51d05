/*
 * Opens the schedule details screen for a booking tapped in the "my bookings" list. onItemClick
 * reads the item at the tapped position from the activity's bookings adapter and wraps it, along
 * with the activity's module, using Parceler. It marks the origin as my-bookings, adds the first
 * offer for guest bookings, and starts the details activity for a result.
 */
package com.albelix.legend;

import android.content.Intent;
import android.view.View;

import app.legend.ui.BookingsAdapter;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

public final class BookingItemClickListener implements ItemClickListener {

    public final MyBookingsListViewActivity activity;

    public BookingItemClickListener(MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View v) {
        BookingsAdapter adapter = activity.bookingsAdapter;
        LegendScheduleItem selectedItem = null;
        try {
            // The adapter's list is untyped, so the entry is cast to LegendScheduleItem; any
            // exception from the index lookup or the cast is caught here.
            selectedItem = (LegendScheduleItem) adapter.items.get(position);
        } catch (Exception e) {
        }
        Intent intent = new Intent(activity, LegendActivityScheduleDetails.class);

        intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, selectedItem));
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, activity.getLegendModule()));
        intent.putExtra("from", LegendActivityScheduleDetails.ScheduleFrom.LEGEND_MY_BOOKINGS);


        if (selectedItem.isGuest == true) {
            // Only guest bookings carry an offer extra, and only the first of the item's offers is
            // sent; an empty offer list adds nothing.
            if (!selectedItem.getOffers().isEmpty()) {
                LegendOffer offer = selectedItem.getOffers().get(0);
                intent.putExtra("offerFromBookings", offer);
            }
        }

        // The result comes back to the list activity's onActivityResult with request code 14.
        activity.startActivityForResult(intent, 14);
    }


}
