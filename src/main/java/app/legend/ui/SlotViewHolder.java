/*
 * A schedule slot row that, when tapped, copies the slot's times and capacity into the adapter's
 * shared LegendScheduleItem, opens the details screen with it and closes the slot picker. slot
 * must be set before the row can be clicked. The row's context must be the
 * LegendSlotPickerActivity itself, because onClick casts it.
 */
package app.legend.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.ActivitySlot;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;

import org.parceler.Parcels;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SlotViewHolder extends ViewHolder implements View.OnClickListener
{
    public final ListAdapter adapter;
    public ActivitySlot slot;
    public final TextView titleView;
    public final TextView availabilityView;
    public final ViewGroup wrapperView;

    public SlotViewHolder(ListAdapter listAdapter, View view)
    {
        super(view);
        adapter = listAdapter;
        titleView = (TextView)view.findViewById(R.id.title_view);
        availabilityView = (TextView)view.findViewById(R.id.availability_item);
        wrapperView = (ViewGroup)view.findViewById(R.id.wrapper_view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Only a count of exactly zero is refused with a toast; any other value opens the details
        // screen.
        if (slot.getRemainingUses() == 0)
        {
            Toast.makeText(view.getContext(), R.string.slot_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
        // The adapter's extra item is changed in place, so it holds the last tapped slot for every
        // holder of this adapter.
        ListAdapter listAdapter = adapter;
        ((LegendScheduleItem)listAdapter.extra).setStartTime(slot.getStartTime());
        ((LegendScheduleItem)listAdapter.extra).setEndTime(slot.getEndTime());
        ((LegendScheduleItem)listAdapter.extra).setSlot(slot);
        ((LegendScheduleItem)listAdapter.extra).setBookableItemType(LegendActivityScheduleDetails.ScheduleAction.ACTIVITY);
        ((LegendScheduleItem)listAdapter.extra).setSelectedFacility(null);
        ((LegendScheduleItem)listAdapter.extra).classRemainingAttendeeCapacity = this.slot.getRemainingUses();
        ((LegendScheduleItem)listAdapter.extra).maximumAttendeeCapacity = this.slot.getMaximumUses();
        LegendModule module = (LegendModule)listAdapter.module;
        if (module != null)
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), (LegendModule)listAdapter.module));
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, (LegendScheduleItem)listAdapter.extra));
        // When the picker was opened with fromDetail set to true, it reports RESULT_OK to its
        // caller as it finishes.
        if (((LegendSlotPickerActivity) view.getContext()).getIntent().getBooleanExtra("fromDetail", false))
            ((LegendSlotPickerActivity) view.getContext()).setResult(Activity.RESULT_OK);
        view.getContext().startActivity(intent);
        ((LegendSlotPickerActivity) view.getContext()).finish();
    }
}
