/*
 * Drives a RecyclerView whose row layout and holder class are fixed by the kind given at
 * construction, while binding picks its branch from the holder's class. Rows come from items. Slot
 * rows show a start time and remaining places. Add-on rows show a priced count whose minus and
 * plus buttons change it and refresh the total on the details screen held in listener. Tile rows
 * load their image through Glide.
 */
package app.legend.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.home2.HomeTileTouchHandler;

import com.albelix.home.HomeTile;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.AddOnOption;
import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * A list of one of three kinds: 0 the free slots of a Legend activity (rows are schedule items
 * carrying their slot), 1 the people and add-ons of a GS booking with a count each, 2 the home
 * screen's banner tiles.
 */
public final class ListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final int kind;
    /**
     * Elements must match the kind: onBindViewHolder casts them to LegendScheduleItem, HomeTile or
     * AddOnOption according to the holder class, so a mismatched element throws
     * ClassCastException.
     */
    public ArrayList items = new ArrayList();
    public Context context;
    public Activity activity;
    public Module module;
    public LegendScheduleItem scheduleItem;
    public Object extra;
    public Currency currency;
    /**
     * For kind 1, a GSActivityScheduleDetails here turns on both the member's own row and the live
     * total; any other value leaves both off.
     */
    public Object listener;
    public Object banner;
    public Object bannerView;
    public Object clickHandler;
    public Object itemClickListener;

    public ListAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Redraws every row.
     */
    public final void g() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder, which calls items.get without a null
        // check, is not reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (kind) {
            case 0:
                extra = scheduleItem;
                return new SlotViewHolder(this, inflater.inflate(R.layout.legend_slot_cell, parent, false));
            case 1: {
                TextViewHolder holder = new TextViewHolder(inflater.inflate(R.layout.gs_addon_cell, parent, false));
                holder.titleView = holder.itemView.findViewById(R.id.title);
                return holder;
            }
            // Any kind other than 0 and 1 builds a banner tile holder, first copying bannerView
            // into banner and extra and itemClickListener into clickHandler.
            default:
                banner = bannerView;
                extra = bannerView;
                clickHandler = itemClickListener;
                return new HomeTileTouchHandler(this, inflater.inflate(R.layout.home_banner_cell, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof SlotViewHolder) {
            SlotViewHolder slotHolder = (SlotViewHolder) holder;
            slotHolder.slot = ((LegendScheduleItem) item).getSlot();
            // getTimeFormat follows the device's 12 or 24 hour setting; a null start time sets
            // null text rather than being formatted.
            java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(slotHolder.itemView.getContext());
            slotHolder.titleView.setText(slotHolder.slot.getStartTime() == null ? null : time.format(slotHolder.slot.getStartTime()));
            // Shows remaining over maximum; for example, 3 left of 10 gives "3 / 10".
            slotHolder.availabilityView.setText(slotHolder.slot.getRemainingUses() + " / " + slotHolder.slot.getMaximumUses());
        } else if (holder instanceof HomeTileTouchHandler) {
            HomeTileTouchHandler tileHolder = (HomeTileTouchHandler) holder;
            tileHolder.tile = (HomeTile) item;
            Glide.with(tileHolder.image).load(tileHolder.tile.imgURL).into(tileHolder.image);
        } else {
            bindAddOn((TextViewHolder) holder, (AddOnOption) item);
        }
    }

    /**
     * A person or add-on with its price and the count chosen; tapping the minus or plus changes
     * the count and the details screen's total. The member's own row ("-1") counts 1 or 0 through
     * the details' includedMe, which its minus and plus switch off and on.
     */
    private void bindAddOn(TextViewHolder holder, AddOnOption option) {
        // Formats in the UK locale, so amounts carry the pound sign unless a set currency replaces
        // it with that currency's symbol and digits.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.UK);
        if (currency != null) {
            format.setCurrency(currency);
        }
        holder.titleView.setText(option.getName());
        ((TextView) holder.itemView.findViewById(R.id.value)).setText(format.format(option.getCost()));
        TextView count = holder.itemView.findViewById(R.id.count);
        // The member's row needs both the id "-1" and a details listener; a "-1" row without one
        // is treated as an ordinary counted row.
        boolean me = "-1".equals(option.getId()) && listener instanceof GSActivityScheduleDetails;
        count.setText(me ? (((GSActivityScheduleDetails) listener).includedMe ? "1" : "0") : String.valueOf(option.getTempSelectedCount()));
        holder.itemView.findViewById(R.id.minus).setOnClickListener(view -> changeCount(option, -1, me));
        holder.itemView.findViewById(R.id.plus).setOnClickListener(view -> changeCount(option, 1, me));
    }

    private void changeCount(AddOnOption option, int change, boolean me) {
        // For the member, minus always sets includedMe false and plus sets it true, so pressing
        // plus again still shows 1.
        if (me) {
            ((GSActivityScheduleDetails) listener).includedMe = change > 0;
        } else {
            // Counts never drop below zero: minus at 0 gives max(0, -1) = 0.
            option.setTempSelectedCount(Math.max(0, option.getTempSelectedCount() + change));
        }
        notifyDataSetChanged();
        if (listener instanceof GSActivityScheduleDetails) {
            GSActivityScheduleDetails details = (GSActivityScheduleDetails) listener;
            // The details screen recomputes its own total after every change, for the member's row
            // and other rows alike.
            details.actualPriceView.setText(details.formatTotalPrice());
        }
    }
}
