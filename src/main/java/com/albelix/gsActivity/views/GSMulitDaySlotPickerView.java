package com.albelix.gsActivity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking2.BookingSlotActivity;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.SlotItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * The slot picker's grid of days and times; redrawn when its slots change.
 */
public class GSMulitDaySlotPickerView extends LinearLayout {
    public int slotHeight;
    public boolean allDayMode;
    public boolean needsLayout = true;
    /** The slots of the day shown are being loaded (the grid greys out meanwhile). */
    public boolean loading;

    public GSMulitDaySlotPickerView(Context context) {
        super(context);
    }

    public GSMulitDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setAlpha(loading ? 0.5f : 1f);
    }

    /**
     * Shows the slots of the bookable item (of every item when it names none), a row each with its
     * day, time and availability; a tap hands the slot to the picker screen.
     */
    public void showSlots(Collection<GSSlot> slots, SlotItem item) {
        removeAllViews();
        DateFormat format = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault());
        for (GSSlot slot : slots) {
            if (item != null && item.id != null && slot.bookableItem != null && !item.id.equals(slot.bookableItem.id)) continue;
            TextView row = new TextView(getContext());
            row.setMinHeight(slotHeight);
            row.setText(format.format(new Date(slot.startTime * 1000L)) + "  " + slot.availabilityInfo);
            row.setOnClickListener(v -> ((BookingSlotActivity) getContext()).selectSlot(slot));
            addView(row);
        }
    }
}
