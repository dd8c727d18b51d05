package blschedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.blClass.model.BLScheduleItem;

/**
 * A row of the BL class list for a class the member waits for: title, description, time and its am/pm, site,
 * the places or waiting badge and the booking status; scheduleItem is the class it shows.
 */
public final class BLWaitingListViewHolder extends ViewHolder {
    public TextView titleView;
    public TextView descView;
    public TextView timeView;
    public TextView meridiemView;
    public TextView waitStatusView;
    public TextView locationView;
    public TextView bookingStatusView;
    public BLScheduleItem scheduleItem;

    public BLWaitingListViewHolder(View view) {
        super(view);
    }
}
