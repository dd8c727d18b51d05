/*
 * One RecyclerView adapter whose fixed viewType, set at construction, picks the row layout, the
 * holder class and the binding for every row in items. Type 0 shows debts (LegendDebtItem), 1
 * shows ticket offers (LegendOffer), 2 shows bookings (MFScheduleItem), 3 shows waiting-list
 * entries (BLScheduleItem), and any other value shows schedule rows (BLScheduleItem). The
 * RecyclerView's own per-row view type is ignored, so onCreateViewHolder and onBindViewHolder must
 * agree on the holder class for each type. As a StickyHeaderAdapter it also supplies section
 * headers, grouped by a BLScheduleItem's list section id and titled by its section title. The
 * items list is public and may be replaced, after which refresh redraws all rows.
 */
package app.legend.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.AppHelpers;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.StickyHeaderAdapter;
import app.schedule.LegendScheduleHolder;

import blschedule.BLScheduleViewHolder;
import blschedule.BLWaitingListViewHolder;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendDebtItem;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.MFBookingBadges;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SectionedScheduleAdapter extends Adapter implements StickyHeaderAdapter
{
    /**
     * Fixed for the adapter's lifetime; every switch below branches on this value rather than on
     * any per-row type.
     */
    public final int viewType;
    /**
     * Raw list whose elements must be of the class that viewType expects; it stays null until a
     * caller sets it, unless the debts constructor is used.
     */
    public ArrayList items;
    /**
     * Leaves items null, so the caller must assign items before the list is shown.
     */
    public SectionedScheduleAdapter(int type)
    {
	this.viewType = type;
    }

    /** The debts sheet's list: type 0 over the given debts. */
    public SectionedScheduleAdapter(android.content.Context context, ArrayList items)
    {
	this(0);
	this.items = items;
    }

    /**
     * A null items list counts as zero rows for type 3 and for the default branch, which also
     * covers types 0 and 2. Type 1 reads size() directly, so it needs items to be set before
     * layout.
     */
    @Override    public final int getItemCount() {
	int n = 0;
    switch(this.viewType) {
    default:
	    try {
		    n = items.size();
	    }catch (NullPointerException e){ }
	    return (n);
	case 1:
            return this.items.size();
	case 3:
		try {
			return items.size();
		}catch (NullPointerException e){
			return 0;
		}
    }
}


    /**
     * Every type inflates the same section_view layout. onBindHeaderViewHolder casts its root to a
     * TextView, so that layout's root must be a TextView.
     */
    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (this.viewType)
        {
		default:
                view = inflater.inflate(R.layout.section_view, parent, false);
                return new EmptyViewHolder(view);
            case 0:
                view = inflater.inflate(R.layout.section_view, parent, false);
                return new EmptyViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.section_view, parent, false);
                return new EmptyViewHolder(view);
        }
    }

    /**
     * Every type reads the row as a BLScheduleItem and uses its list section id as the header id,
     * so rows with equal ids are grouped under one header.
     */
    @Override
    public long getHeaderId(int position)
    {
        BLScheduleItem item = null;
	switch (this.viewType)
	{
	    case 0:
	    default:
	    case 3:
		try
		{
			item = (BLScheduleItem) items.get(position);
		}
		catch (Exception localException)
		{
		}

		return item.getListSectionId();
        }
    }

    /**
     * Writes the row's section title into the header TextView; type 3 and every other type take
     * exactly the same steps.
     */
    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position)
    {
        TextView textView = (TextView) holder.itemView;
        BLScheduleItem obj = null;
	switch (this.viewType)
	{
	    case 0:
	    default:
        	try
        	{
            		obj = (BLScheduleItem) this.items.get(position);

        	}
		catch (Exception ignored)
		{
        	}

		textView.setText(obj.getSectionTitle());
		break;
	    case 3:
		try
		{
			obj = (BLScheduleItem) this.items.get(position);

		}
            	catch (Exception ignored)
            	{
            	}

            	textView.setText(obj.getSectionTitle());
		break;
	}
    }


    /**
     * Types 0, 2, 3 and 4 use the position as the id, so ids follow positions rather than the
     * items when the list shifts. Other types fall back to the base adapter, which returns
     * RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position)
    {
        long l = 0L;
        switch(this.viewType)
        {
        default:
            l = super.getItemId(position);
            break;
        case 0:
            l = position;
            break;
        case 2:
            l = position;
            break;
	case 3:
		l = position;
            	break;
        case 4:
            l = position;
        }
        return l;

    }

    /**
     * Binds by the adapter-wide type. The holder must be the class that onCreateViewHolder built
     * for that type, or the cast at the top of each case fails.
     */
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position)
    {
        switch (this.viewType)
        {
            case 0:
                LegendDebtViewHolder vh = (LegendDebtViewHolder) holder;
                LegendDebtItem item = null;
                try
                {
                    item = (LegendDebtItem) items.get(position);
                }
                catch (Exception localException)
                {

                }

                try {
                    String dateString = null;
                    try {
                        // Formats the debt date in the item's own time zone as a month
                        // abbreviation, a two-digit day and a four-digit year, shown in
                        // parentheses after the description. If formatting fails, dateString stays
                        // null and the concatenation prints it as null.
                        DateFormat format = new SimpleDateFormat("MMM dd, yyyy");
                        format.setTimeZone(item.timeZone);
                        dateString = format.format(item.date);
                    } catch (Exception ignored) {
                    }
                    vh.descView.setText(item.description + " (" + dateString + ")");
                } catch (NullPointerException nlpe) {
                }

                try {
                    // Uses the default locale's currency layout with the item's own currency code,
                    // so the symbol comes from the debt and the number style from the device. A
                    // null amount clears the price text.
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    formatter.setCurrency(Currency.getInstance(item.currencyCode));
                    vh.priceView.setText(item.amount != null ? formatter.format(item.amount) : null);
                } catch (NullPointerException nlpe) {
                }
                return;
            // Offer rows: the offer name goes into the label view, and the price goes into the
            // value view in the offer's currency.
            case 1:
                LegendOffer schedule = null;

                try {
                    schedule = (LegendOffer) this.items.get(position);
                } catch (Exception ignored) {
                }

                LabelViewHolder holder2 = (LabelViewHolder) holder;

                try {
                    holder2.labelText.setText(schedule.getName());
                } catch (NullPointerException ignored) {
                }

                try {
                    NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    formatter.setCurrency(java.util.Currency.getInstance(schedule.getCurrency()));
                    String s = formatter.format(schedule.getPrice());
                    holder2.valueText.setText(s);
                } catch (NullPointerException ignored) {
                }
                return;
            case 2:

                // Booking rows reuse holder fields for other data: dateView shows the secondary
                // name, priceView shows the location, timeView shows the date, and statusView
                // shows the time range.
                LegendScheduleHolder holder1 = (LegendScheduleHolder) holder;
                MFScheduleItem item1 = null;

                try {
                    item1 = (MFScheduleItem) this.items.get(position);
                } catch (Exception e) {
                }

                final TextView statusView = holder1.statusView;
                final TextView priceView = holder1.priceView;
                holder1.scheduleItem = item1;

                try {
                    holder1.nameView.setText(item1.getTitle());
                } catch (NullPointerException nlpe) {
                }

                try {
                    holder1.dateView.setText(item1.getSecondaryName());  //TODO
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    holder1.timeView.setText(item1.getDateToDisplay());
                } catch (NullPointerException nlpe) {
                }

                try {
                    String locationString = item1.getLocationToDisplay();

                    // A null location hides the view with GONE, so the row collapses instead of
                    // keeping an empty gap.
                    if (locationString != null) {
                        priceView.setText(locationString);
                        priceView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Shows the start and end times joined by " - ", each formatted with the
                    // view's context.
                    statusView.setText(item1.getTimeForList(statusView.getContext()) + " - " + item1.getTimeToForList(statusView.getContext()));
                } catch (NullPointerException nlpe) {
                }

                try {
                    item1.getToTimeToDisplay();
                } catch (NullPointerException nlpe) {
                }

                TextView countView = holder1.countView;
                // The badge is chosen in this order: the server-configured session status, then
                // attended, then the booking status short name; if none applies, the badge is
                // hidden.
                MFReservation reservation = item1.getReservation();

                // Boolean.TRUE.equals treats a null isBadgeConfigFromServer as false, which moves
                // the check on to the attended branch.
                if (reservation != null && Boolean.TRUE.equals(reservation.isBadgeConfigFromServer)) {
                    MFBookingBadges badges = reservation.getSessionStatus();
                    if (badges != null) {
                        countView.setVisibility(View.VISIBLE);
                        // With no style the badge is made visible but keeps the text, colours and
                        // background set earlier.
                        if (badges.getStyle() != null) {
                            String textColor = badges.getStyle().getTextColor();
                            String bgColor = badges.getStyle().getBgColor();
                            // Server colours arrive without the leading '#'; a missing one takes
                            // the booking status colours below, and a bad value makes parseColor throw.
                            int tColor = textColor == null ? App.instance.getResources().getColor(R.color.white) : Color.parseColor("#" + textColor);
                            int bg_color = bgColor == null ? item1.getBookingStatusBgColor() : Color.parseColor("#" + bgColor);

                            countView.setTextColor(tColor);
                            countView.setText(badges.getLabel());

                            // A fresh rounded rectangle, filled and stroked in the same colour, is
                            // built on each bind, so recycled rows never share a drawable.
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setColor(bg_color);
                            drawable.setStroke(3, bg_color);
                            drawable.setCornerRadius(10);

                            countView.setBackground(drawable);
                        }
                    } else {
                        // A null session status still shows the badge, with whatever content it
                        // already had.
                        countView.setVisibility(View.VISIBLE);
                    }
                } else if (reservation != null && reservation.attended) {
                    //use attended.
                    countView.setVisibility(View.VISIBLE);
                    // Attended bookings get a green border, dark green text and the attended
                    // label.
                    countView.setBackgroundResource(R.drawable.border_line_green);
                    countView.setTextColor(App.instance.getResources().getColor(R.color.android_green_dark));
                    countView.setText(App.instance.getResources().getString(R.string.mf_event_attended));
                } else if (item1.getBookingStatusDisplayShortName() != null) {
                    countView.setText(item1.getBookingStatusDisplayShortName());

                    // mutate() gives this view its own copy of the drawable's state, so setColor
                    // does not recolour other views that use the same resource.
                    GradientDrawable drawable = (GradientDrawable) App.instance.getDrawable(R.drawable.gs_list_slots_blue_bg).mutate();

                    drawable.setColor(item1.getBookingStatusBgColor());

                    countView.setTextColor(App.instance.getResources().getColor(R.color.white));
                    countView.setBackground(drawable);
                    countView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, keeps the badge's space so rows stay aligned.
                    countView.setVisibility(View.INVISIBLE);
                }

                return;
            // Waiting-list rows share the schedule row layout with the default case. They differ
            // in showing the waiting-list count and in the background resources used.
            case 3:
                BLWaitingListViewHolder vh1 = (BLWaitingListViewHolder) holder;
                BLScheduleItem item6 = null;

                try {
                    item6 = (BLScheduleItem) this.items.get(position);
                } catch (Exception ignored) {
                }

                TextView bookingStatusView = vh1.bookingStatusView;
                TextView meridiemView = vh1.meridiemView;
                TextView waitStatusView = vh1.waitStatusView;

                vh1.scheduleItem = item6;

                try {
                    vh1.titleView.setText(item6.getTitle());
                } catch (NullPointerException nlpe) {
                }

                try {
                    // The site name goes into descView and the resource name into locationView,
                    // each guarded so a missing value leaves the old text in place.
                    vh1.timeView.setText(item6.getTimeForList(vh1.timeView.getContext()));
                } catch (NullPointerException nlpe) {
                }

                try {
                    vh1.descView.setText(item6.getSite().getName());
                } catch (NullPointerException nlpe) {
                }

                try {
                    vh1.locationView.setText(item6.getResourceName());
                } catch (NullPointerException nlpe) {
                }

                // The AM/PM marker is shown only when the device uses a 12-hour clock; in 24-hour
                // mode it is removed with GONE.
                if (!android.text.format.DateFormat.is24HourFormat(meridiemView.getContext())) {
                    meridiemView.setVisibility(View.VISIBLE);
                    meridiemView.setText(item6.getMeridiem());
                } else {
                    meridiemView.setVisibility(View.GONE);
                }

                String countString = item6.getWaitingListCountString();

                // With no waiting-list count, the badge is hidden but keeps its space.
                if (countString != null) {
                    waitStatusView.setBackgroundResource(item6.getAvailabilityBgDrawable());
                    waitStatusView.setText(countString);
                    waitStatusView.setVisibility(View.VISIBLE);
                } else {
                    waitStatusView.setVisibility(View.INVISIBLE);
                }

                // The booking status badge is shown only when a short name exists, using the
                // waiting-list background resource.
                if (item6.getBookingStatusDisplayShortName() != null) {
                    bookingStatusView.setText(item6.getBookingStatusDisplayShortName());
                    bookingStatusView.setBackgroundResource(item6.getBookingStatusBgResource());
                    bookingStatusView.setVisibility(View.VISIBLE);
                } else {
                    bookingStatusView.setVisibility(View.INVISIBLE);
                }
                return;
            // Schedule rows for every other type: availability text with its border drawable and
            // text colour, and a booking status badge that uses the BL-specific background
            // resource.
            default:
                BLScheduleViewHolder vh2 = (BLScheduleViewHolder) holder;
                BLScheduleItem item7 = null;

                try {
                    item7 = (BLScheduleItem) this.items.get(position);
                } catch (Exception ignored) {
                }

                TextView bookingStatusView1 = vh2.bookingStatusView;
                TextView meridiemView1 = vh2.meridiemView;
                TextView waitStatusView1 = vh2.waitStatusView;

                vh2.scheduleItem = item7;

                try {
                    vh2.titleView.setText(item7.getTitle());
                } catch (NullPointerException nlpe) {
                }

                try {
                    vh2.timeView.setText(item7.getTimeForList(vh2.timeView.getContext()));
                } catch (NullPointerException nlpe) {
                }

                try {
                    vh2.descView.setText(item7.getSite().getName());
                } catch (NullPointerException nlpe) {
                }

                try {
                    vh2.locationView.setText(item7.getResourceName());
                } catch (NullPointerException nlpe) {
                }

                if (!android.text.format.DateFormat.is24HourFormat(meridiemView1.getContext())) {
                    meridiemView1.setVisibility(View.VISIBLE);
                    meridiemView1.setText(item7.getMeridiem());
                } else {
                    meridiemView1.setVisibility(View.GONE);
                }

                // Unlike the waiting-list case, the availability badge also sets its text colour
                // here, from the item.
                String availabilityString = item7.getAvailabilityString();

                if (availabilityString != null) {
                    waitStatusView1.setBackgroundResource(item7.getAvailabilityBorderDrawable());
                    waitStatusView1.setText(availabilityString);
                    waitStatusView1.setTextColor(item7.getAvailabilityTextColor());
                    waitStatusView1.setVisibility(View.VISIBLE);
                } else {
                    waitStatusView1.setVisibility(View.INVISIBLE);
                }

                if (item7.getBookingStatusDisplayShortName() != null) {
                    bookingStatusView1.setText(item7.getBookingStatusDisplayShortName());
                    bookingStatusView1.setBackgroundResource(item7.getBlBookingStatusBgResource());
                    bookingStatusView1.setVisibility(View.VISIBLE);
                } else {
                    bookingStatusView1.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }


    /**
     * viewType2 is ignored; the adapter-wide type picks the layout. The holders' view fields are
     * filled in here, after construction, which is why their fields are not final.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType2)
    {
        ViewHolder viewHolder;
        View view;
        switch (this.viewType)
        {
            default:
                view = AppHelpers.inflate(parent, R.layout.bl_schedule_list_item, parent, false);
                viewHolder = new BLScheduleViewHolder(view);
                BLScheduleViewHolder viewHolder0 = (BLScheduleViewHolder) viewHolder;
                viewHolder0.titleView = (TextView) view.findViewById(R.id.bl_schedule_list_item_title);
                viewHolder0.descView = (TextView) view.findViewById(R.id.bl_schedule_list_item_desc);
                viewHolder0.timeView = (TextView) view.findViewById(R.id.bl_schedule_list_item_time);
                viewHolder0.meridiemView = (TextView) view.findViewById(R.id.bl_schedule_list_item_time_meridiem);
                viewHolder0.waitStatusView = (TextView) view.findViewById(R.id.bl_schedule_list_item_wait_status);
                viewHolder0.locationView = (TextView) view.findViewById(R.id.bl_schedule_list_item_loc);
                viewHolder0.bookingStatusView = (TextView) view.findViewById(R.id.bl_schedule_list_item_booking_status);
                return viewHolder;
            case 2:
                // Maps the booking layout's ids onto the holder: title_view to nameView,
                // secondary_name to dateView, location to priceView, date_view to timeView,
                // from_time to statusView, and status to countView.
                view = AppHelpers.inflate(parent, R.layout.mf_my_bookings_list_item, parent, false);
                viewHolder = new LegendScheduleHolder(view);
                LegendScheduleHolder viewHolder7 = (LegendScheduleHolder) viewHolder;
                viewHolder7.nameView = (TextView) view.findViewById(R.id.title_view);
                viewHolder7.dateView = (TextView) view.findViewById(R.id.secondary_name); //TODO
                viewHolder7.priceView = (TextView) view.findViewById(R.id.location); //TODO
                viewHolder7.timeView = (TextView) view.findViewById(R.id.date_view);
                viewHolder7.statusView = (TextView) view.findViewById(R.id.from_time);
                TextView waitStatusView = (TextView) view.findViewById(R.id.legend_schedule_list_item_wait_status);
                viewHolder7.countView = (TextView) view.findViewById(R.id.status);
                return viewHolder;
            case 0:
                // Debt rows fill the description and price views that LegendDebtViewHolder leaves
                // null.
                view = AppHelpers.inflate(parent, R.layout.legend_debt_adapter, parent, false);
                viewHolder = new LegendDebtViewHolder(view);
                LegendDebtViewHolder debtHolder = (LegendDebtViewHolder) viewHolder;
                debtHolder.descView = (TextView) view.findViewById(R.id.debt_desc);
                debtHolder.priceView = (TextView) view.findViewById(R.id.debt_price);
                return viewHolder;
            case 1:
                view = AppHelpers.inflate(parent, R.layout.legend_ticket_base_price_cell, parent, false);
                viewHolder = new LabelViewHolder(view);
                LabelViewHolder vh = (LabelViewHolder) viewHolder;
                vh.labelText = (TextView) view.findViewById(R.id.ticket_name);
                vh.valueText = (TextView) view.findViewById(R.id.ticket_price);
                return vh;
	    case 3:
		    // Inflates the same schedule row layout as the default case, but wraps it in the
		    // waiting-list holder that case 3 of onBindViewHolder expects.
		    view = AppHelpers.inflate(parent, R.layout.bl_schedule_list_item, parent, false);
		    viewHolder = new BLWaitingListViewHolder(view);

		    BLWaitingListViewHolder viewHolder3 = (BLWaitingListViewHolder) viewHolder;
		    viewHolder3.titleView = (TextView) view.findViewById(R.id.bl_schedule_list_item_title);
		    viewHolder3.descView = (TextView) view.findViewById(R.id.bl_schedule_list_item_desc);
		    viewHolder3.timeView = (TextView) view.findViewById(R.id.bl_schedule_list_item_time);
		    viewHolder3.meridiemView = (TextView) view.findViewById(R.id.bl_schedule_list_item_time_meridiem);
		    viewHolder3.waitStatusView = (TextView) view.findViewById(R.id.bl_schedule_list_item_wait_status);
		    viewHolder3.locationView = (TextView) view.findViewById(R.id.bl_schedule_list_item_loc);
		    viewHolder3.bookingStatusView = (TextView) view.findViewById(R.id.bl_schedule_list_item_booking_status);

		    return viewHolder;
        }

    }


    /** Redraws every row after the items changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
