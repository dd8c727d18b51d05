/*
 * Wraps one inflated schedule row, finding its seven text views once in the constructor and
 * keeping them in final fields beside the owning adapter, so binding code can set their text
 * without repeating lookups.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.lambethcouncil.R;

/**
 * A row of the GS class list: title, description, time (with its am/pm), site, the places or
 * waiting badge and the member's booking status.
 */
public final class GsScheduleViewHolder extends ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final TextView titleView;
    public final TextView descView;
    public final TextView timeView;
    public final TextView meridiemView;
    public final TextView locationView;
    public final TextView waitStatusView;
    public final TextView bookingStatusView;

    public GsScheduleViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // findViewById returns null when the inflated layout has no view with that id, and the
        // final field then stays null for the holder's whole life.
        this.titleView = view.findViewById(R.id.gs_schedule_list_item_title);
        this.descView = view.findViewById(R.id.gs_schedule_list_item_desc);
        this.timeView = view.findViewById(R.id.gs_schedule_list_item_time);
        this.meridiemView = view.findViewById(R.id.gs_schedule_list_item_time_meridiem);
        this.locationView = view.findViewById(R.id.gs_schedule_list_item_loc);
        this.waitStatusView = view.findViewById(R.id.gs_schedule_list_item_wait_status);
        this.bookingStatusView = view.findViewById(R.id.gs_schedule_list_item_booking_status);
    }
}
