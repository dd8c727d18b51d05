/*
 * Holds a schedule row whose click opens the schedule details screen, passing the row's current
 * item wrapped as a parcel under a fixed key.
 */
package app.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;

import org.parceler.Parcels;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LegendScheduleHolder extends ViewHolder implements View.OnClickListener {
    public TextView dateView;
    public TextView timeView;
    public TextView nameView;
    public TextView priceView;
    public TextView statusView;
    public TextView countView;
    /**
     * Must be assigned before a click, because onClick wraps whatever item is stored here.
     */
    public MFScheduleItem scheduleItem;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, this.scheduleItem));
        v.getContext().startActivity(intent);
    }

    /**
     * The constructor neither finds the text views nor registers this holder as the click
     * listener, so binding code must do both.
     */
    public LegendScheduleHolder(View itemView) {
        super(itemView);
    }
}
