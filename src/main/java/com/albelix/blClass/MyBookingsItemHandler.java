package com.albelix.blClass;

import android.content.Intent;
import android.view.View;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

/**
 * A tapped booking of the BL my-bookings list opens its class details (as a tapped class of the
 * BL schedule does); headers do nothing.
 */
public final class MyBookingsItemHandler implements ItemClickListener {
    public final BLMyBookingsViewActivity activity;

    public MyBookingsItemHandler(BLMyBookingsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        Object row = null;
        try {
            row = activity.adapter.items.get(position);
        } catch (Exception e) {
        }
        if (row instanceof BLScheduleItem) {
            Intent intent = new Intent(v.getContext(), BLActivityScheduleDetails.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule.class, activity.getModule()));
            intent.putExtra("BLScheduleItem_PARCEL_KEY", Parcels.wrap(BLScheduleItem.class, (BLScheduleItem) row));
            activity.startActivityForResult(intent, 14);
        }
    }
}
