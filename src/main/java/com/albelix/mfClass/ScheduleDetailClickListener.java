/*
 * Click handling for the schedule detail screen, chosen by type: 0 opens the booked spot view, 1
 * shares, 2 adds to the calendar, and any other value starts the favourite lookup.
 */
package com.albelix.mfClass;

import android.view.View;

import app.listeners.FavouriteActionConsumer;
import app.repository.ActivityRepository;

public final class ScheduleDetailClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final com.albelix.mfClass.MFActivityScheduleDetail activity;


    public ScheduleDetailClickListener(com.albelix.mfClass.MFActivityScheduleDetail activity
            , int type
    ) {
        this.type = type;
        this.activity = activity;

    }


    @Override
    public final void onClick(View view) {

        com.albelix.mfClass.MFActivityScheduleDetail a;
        com.albelix.mfClass.model.MFScheduleItem scheduleItem;
        String id;
        switch (type) {
            case 0:

                a = this.activity;
                scheduleItem = a.scheduleItem;
                // Only booked items act; any exception from performAction is printed and the click
                // is otherwise ignored.
                if (scheduleItem.bookingStatus == com.albelix.mfClass.model.BookingStatus.BOOKED) {
                    try {
                        a.performAction(scheduleItem.spotItemCellData.getSpotViewAction(), null);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                return;
            case 1:
                a = this.activity;
                a.didClickOnShareButton(null);
                return;
            case 2:
                a = this.activity;
                a.didClickOnAddToCalender(null);
                return;
            default:

                a = this.activity;
                scheduleItem = a.scheduleItem;
                // Nothing happens without an item or its type. Otherwise the stored record is
                // fetched asynchronously by type id with 2, and the result goes to
                // FavouriteActionConsumer mode 5 together with the activity and id.
                if (scheduleItem != null && scheduleItem.getType() != null) {
                    id = a.scheduleItem.getType().id;
                    ActivityRepository.getByIdAndTypeAsync(id, 2)
                            .thenAccept(new FavouriteActionConsumer(5, a, id));

                    return;
                } else {

                    return;
                }
        }
    }

}
