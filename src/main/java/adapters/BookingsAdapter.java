package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.GSScheduleItem;

import org.parceler.Parcels;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The rows of the GS "My bookings" tab. dataItem holds what the server answered; mode picks the
 * upcoming (0) or past (1) bookings, and filter, when set, the member ids whose bookings are
 * shown (null shows every booking of the answer). A tap opens the booking's details.
 */
public final class BookingsAdapter extends RecyclerView.Adapter<BookingsAdapter.BookingViewHolder> {
    public DataItem dataItem;
    public int mode;
    public Set<String> filter;
    public Fragment fragment;
    public Module module;

    /** The bookings the current mode and filter show, upcoming ones soonest first, past ones latest first. */
    public final ArrayList<GSScheduleItem> getItems() {
        ArrayList<GSScheduleItem> shown = new ArrayList<>();
        if (dataItem == null) {
            return shown;
        }
        Date now = new Date();
        for (Object entry : dataItem.items) {
            if (!(entry instanceof GSScheduleItem)) {
                continue;
            }
            GSScheduleItem item = (GSScheduleItem) entry;
            if (filter != null && (item.memberId == null || !filter.contains(item.memberId))) {
                continue;
            }
            // A slot booking has no time of its own: its slot's times are taken as the item's.
            if (item.startTime == null) item.setSlotData(item.slot);
            Date end = item.endTime != null ? item.endTime : item.startTime;
            boolean past = end != null && end.before(now);
            if ((mode == 1) == past) {
                shown.add(item);
            }
        }
        Collections.sort(shown, (a, b) -> {
            long ta = a.startTime == null ? 0 : a.startTime.getTime();
            long tb = b.startTime == null ? 0 : b.startTime.getTime();
            return mode == 1 ? Long.compare(tb, ta) : Long.compare(ta, tb);
        });
        return shown;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_schedule_list_item, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {
        List<GSScheduleItem> items = getItems();
        if (position >= items.size()) {
            return;
        }
        GSScheduleItem item = items.get(position);
        holder.title.setText(item.title);
        holder.site.setText(item.site != null ? item.site.name : null);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        holder.time.setText(item.startTime != null ? format.format(item.startTime) : null);
        holder.location.setText(item.resourceName);
        holder.status.setText(item.statusDesc);
        holder.itemView.setOnClickListener(view -> openDetails(view, item));
    }

    private void openDetails(View view, GSScheduleItem item) {
        Intent intent = new Intent(view.getContext(), GSActivityScheduleDetails.class);
        intent.putExtra("gs_single_activity", true);
        intent.putExtra("GSScheduleItem.PARCEL_KEY", Parcels.wrap(GSScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), module));
        // A slot booking (its slot on a bookable item, a court) opens an activity's details (333),
        // as the activity list opens them; a session's slot has no item.
        if (item.slot != null && item.slot.bookableItem != null) intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 23);
        } else {
            view.getContext().startActivity(intent);
        }
    }

    public static final class BookingViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView site;
        public final TextView time;
        public final TextView location;
        public final TextView status;

        public BookingViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.gs_schedule_list_item_title);
            site = view.findViewById(R.id.gs_schedule_list_item_desc);
            time = view.findViewById(R.id.gs_schedule_list_item_time);
            location = view.findViewById(R.id.gs_schedule_list_item_loc);
            status = view.findViewById(R.id.gs_schedule_list_item_booking_status);
        }
    }
}
