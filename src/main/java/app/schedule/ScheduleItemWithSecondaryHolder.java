/*
 * Holds one row of a booking schedule list that, unlike the plain schedule row, also shows a
 * secondary name. The constructor looks up every text view and the stripe once and makes the whole
 * row clickable. A click opens the schedule detail screen for the bound item, carrying the owning
 * adapter's favourite and event-type flags and its booking module. The screen is started for a
 * result with request code 23, so the hosting activity can react when it closes.
 */
package app.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.legend.ui.BookingsAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;

import org.parceler.Parcels;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ScheduleItemWithSecondaryHolder extends ViewHolder implements View.OnClickListener {
    public final TextView bookingStatusView;
    public final TextView highlightFlagView;
    public final TextView locationView;
    /**
     * Assigned by binding code for each row; it must be non-null before a click, because onClick
     * reads its id.
     */
    public MFScheduleItem scheduleItem;
    public final BookingsAdapter owner;
    public final TextView titleView;
    public final TextView secondaryNameView;
    public final TextView descView;
    public final TextView timeView;
    public final TextView trainerView;
    public final View verticalStripeView;
    public final TextView waitStatusView;

    public ScheduleItemWithSecondaryHolder(final BookingsAdapter owner, final View itemView) {
        super(itemView);
        this.owner = owner;
        this.titleView = itemView.findViewById(R.id.mf_schedule_list_item_title);
        this.secondaryNameView = itemView.findViewById(R.id.mf_schedule_list_item_secondary_name);
        this.descView = itemView.findViewById(R.id.mf_schedule_list_item_desc);
        this.timeView = itemView.findViewById(R.id.mf_schedule_list_item_time);
        this.waitStatusView = (TextView)itemView.findViewById(R.id.mf_schedule_list_item_wait_status);
        this.locationView = (TextView)itemView.findViewById(R.id.mf_schedule_list_item_loc);
        this.trainerView = (TextView)itemView.findViewById(R.id.mf_schedule_list_item_trainer);
        this.highlightFlagView = (TextView)itemView.findViewById(R.id.mf_schedule_highlight_flag);
        this.verticalStripeView = itemView.findViewById(R.id.mf_schedule_verticalStripe);
        this.bookingStatusView = (TextView)itemView.findViewById(R.id.mf_schedule_list_item_booking_status);
        // Every row built by this holder sends its clicks to onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Starting for a result requires the owner's context to be an Activity, because of the
        // cast used to launch.
        Intent intent = new Intent(v.getContext(), MFActivityScheduleDetail.class);
        intent.putExtra("isShowFavourite", (Boolean)this.owner.showFavourite);
        intent.putExtra("isFromEventTypeDetail", (Boolean)this.owner.fromEventTypeDetail);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, (MFBookingModule)this.owner.module));
        // The item goes out both as its id and as a full parcel, alongside the adapter's module
        // cast to MFBookingModule.
        intent.putExtra("detail_view_article_id", this.scheduleItem.id);
        intent.putExtra("MFScheduleItem_PARCEL_KEY", Parcels.wrap(MFScheduleItem.class, this.scheduleItem));
        ((Activity)this.owner.context).startActivityForResult(intent, 23);
    }
}
