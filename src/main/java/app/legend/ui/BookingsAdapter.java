/*
 * Serves a RecyclerView with sticky day headers for several booking lists, choosing the row holder
 * by kind rather than by view type. Kind 1 gets CartItemViewHolder, 3 and 4 ScheduleItemHolder,
 * and every other kind, 2 included, a plain text holder. onBindViewHolder fills each holder from
 * the item at its position, while getHeaderId and onBindHeaderViewHolder group rows under day
 * headers. updateItems swaps the list in; the refresh methods only redraw.
 */
package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.decoration.StickyHeaderAdapter;
import app.schedule.ScheduleItemHolder;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendOrderItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;

import users.ExternalUser;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The booking lists' adapter; kind picks the list: 1 the Legend basket (LegendOrderItem rows),
 * 2 the Legend member's bookings (LegendScheduleItem rows, headed by day), 3 and 4 MF sessions
 * (MFScheduleItem rows, 4 headed by day), anything else plain text rows.
 */
public final class BookingsAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyHeaderAdapter {
    public final int kind;
    /**
     * Elements must match the holder kind chooses: LegendOrderItem for kind 1 and MFScheduleItem
     * for 3 and 4, or the cast in onBindViewHolder fails.
     */
    public ArrayList items = new ArrayList();
    public ArrayList pendingItems = new ArrayList();
    public Context context;
    public Module module;
    public ExternalUser user;
    public Object callback;
    public Object activity;
    public String timezone;
    public Boolean isCompact = Boolean.FALSE;
    public Boolean isFromEventType = Boolean.FALSE;
    public Boolean fromEventTypeDetail = Boolean.FALSE;
    public Boolean showFavourite = Boolean.TRUE;
    public Boolean headerEnabled = Boolean.TRUE;
    public Boolean footerEnabled = Boolean.TRUE;
    public Boolean selectionEnabled = Boolean.TRUE;
    public boolean showWaitListDetail;
    public boolean contactGroupBookingsEnabled;
    public boolean ticketedWithGuests;

    public BookingsAdapter(int kind) {
        this.kind = kind;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null list shows no rows, since
     * getItemCount treats it as empty.
     */
    public final void updateItems(ArrayList newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    public final void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row of one adapter gets the same holder type.
        switch (kind) {
            case 1:
                return new CartItemViewHolder(this, inflater.inflate(R.layout.legend_cart_list_cell, parent, false));
            case 3:
            case 4:
                return new ScheduleItemHolder(this, inflater.inflate(R.layout.mf_schedule_list_cell, parent, false));
            case 2:
            default:
                TextViewHolder textHolder = new TextViewHolder(inflater.inflate(R.layout.simple_list_cell, parent, false));
                textHolder.titleView = textHolder.itemView.findViewById(R.id.title);
                return textHolder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof CartItemViewHolder) {
            LegendOrderItem orderItem = (LegendOrderItem) item;
            CartItemViewHolder cell = (CartItemViewHolder) holder;
            // The same order item is tagged on the row and on each of its four buttons, so
            // whichever view is touched leads back to that item.
            cell.itemView.setTag(orderItem);
            cell.removeButton.setTag(orderItem);
            cell.detailButton.setTag(orderItem);
            cell.applyVoucherButton.setTag(orderItem);
            cell.removeVoucherButton.setTag(orderItem);
            cell.itemName.setText(orderItem.name);
            // Formats the price in UK currency, so 12.5 shows as £12.50; a null price leaves the
            // text empty.
            cell.itemAmount.setText(orderItem.price == null ? null : NumberFormat.getCurrencyInstance(Locale.UK).format(orderItem.price));
            LegendScheduleItem scheduleItem = orderItem.scheduleItem;
            // The date line stays empty when the order item has no schedule item or no start time.
            cell.itemDate.setText(scheduleItem == null || scheduleItem.getStartTime() == null ? null
                    : new SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).format(scheduleItem.getStartTime()));
            // The apply-voucher button appears only when the item offers vouchers, and the
            // selected-voucher block only when getVoucher returns one.
            cell.applyVoucherButton.setVisibility(orderItem.vouchers.isEmpty() ? View.GONE : View.VISIBLE);
            cell.selectedVoucherLayout.setVisibility(orderItem.getVoucher() == null ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ScheduleItemHolder) {
            MFScheduleItem scheduleItem = (MFScheduleItem) item;
            ScheduleItemHolder cell = (ScheduleItemHolder) holder;
            cell.scheduleItem = scheduleItem;
            cell.titleView.setText(scheduleItem.getTitle());
            cell.timeView.setText(scheduleItem.getTimeForList(holder.itemView.getContext()));
            cell.locationView.setText(scheduleItem.getLocationToDisplay());
            // A session with no leader leaves the trainer line empty.
            cell.trainerView.setText(scheduleItem.getLeader() == null ? null : scheduleItem.getLeader().getName());
            cell.bookingStatusView.setText(scheduleItem.getBookingStatusDisplayShortName());
            cell.descView.setText(scheduleItem.availableSpaceString);
        } else {
            TextView text = ((TextViewHolder) holder).titleView;
            // Legend bookings show their title and section title on two lines and carry the item
            // as the row's tag.
            if (item instanceof LegendScheduleItem) {
                LegendScheduleItem scheduleItem = (LegendScheduleItem) item;
                text.setText(scheduleItem.getTitle() + "\n" + scheduleItem.getSectionTitle());
                holder.itemView.setTag(scheduleItem);
            } else {
                text.setText(String.valueOf(item));
            }
            // The click is wired only when the row holds a top-up option and context is that
            // credits activity, which receives the chosen option.
            if (item instanceof activityapi.TopUpsApiRequest.TopUpOption && context instanceof com.albelix.welveTra.GSTopUpCreditsActivity) {
                // A top-up on sale is bought on the payment page.
                holder.itemView.setOnClickListener(view -> ((com.albelix.welveTra.GSTopUpCreditsActivity) context)
                        .buyTopUp((activityapi.TopUpsApiRequest.TopUpOption) item));
            }
        }
    }

    /**
     * Rows of one day share a header, read from the rows' start times.
     */
    @Override
    public long getHeaderId(int position) {
        // Legend items use their own list section id. MF items use their start day in the
        // adapter's timezone (the device zone when it is null), written as eight yyyyMMdd digits
        // and parsed to a long, so rows share a header exactly when they start on the same day.
        Object item = items.get(position);
        if (item instanceof LegendScheduleItem) {
            return ((LegendScheduleItem) item).getListSectionId();
        }
        if (item instanceof MFScheduleItem && ((MFScheduleItem) item).getStartTime() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone));
            return Long.parseLong(format.format(((MFScheduleItem) item).getStartTime()));
        }
        // Any other item, or an MF item without a start time, falls under header 0.
        return 0L;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup recyclerView) {
        // The header view is section_view, whose root must be a TextView, because the title is set
        // on it by a direct cast.
        return new EmptyViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.section_view, recyclerView, false));
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        // Items of any other type leave the title null, so their header shows no text.
        String title = null;
        if (item instanceof LegendScheduleItem) {
            title = ((LegendScheduleItem) item).getSectionTitle();
        } else if (item instanceof MFScheduleItem) {
            title = ((MFScheduleItem) item).getDateToDisplay();
        }
        ((TextView) holder.itemView).setText(title);
    }
}
