/*
 * Caches the seven text views of one schedule row, each looked up once by id in the constructor so
 * binding code never has to search the row again. It also keeps the owning MultiTypeListAdapter
 * and a mutable slot for the schedule item the row currently shows.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LegendScheduleViewHolder extends ViewHolder {
	public final TextView titleView;
	public final TextView descView;

	public final TextView timeView;
	/**
	 * Meant for the AM/PM marker that goes next to timeView in the same row.
	 */
	public final TextView meridiemView;
	public final TextView waitStatusView;
	public final TextView locationView;
	public final TextView bookingStatusView;

	/**
	 * Adapter that created this holder; it is fixed for the holder's whole lifetime.
	 */
	public final MultiTypeListAdapter owner;

	/**
	 * Not final and null until binding code stores the item shown in this row; it is overwritten
	 * each time the row is recycled.
	 */
	public LegendScheduleItem scheduleItem;

	public LegendScheduleViewHolder(MultiTypeListAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		titleView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_title);
		descView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_desc);
		timeView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_time);
		meridiemView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_time_meridiem);
		waitStatusView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_wait_status);
		locationView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_loc);
		bookingStatusView = (TextView) itemView.findViewById(R.id.legend_schedule_list_item_booking_status);
	}
}
