package com.albelix.utils;

import android.view.View;

import com.albelix.legend.LegendSlotPickerActivity;

/**
 * A tap on a day of the Legend slot picker's day strip (kind 2): the picker's pages move to that
 * day and the strip marks it.
 */
public final class TouchHelper implements ItemClickListener {
    public final int kind;

    public TouchHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(int pos, View v) {
        LegendSlotPickerActivity activity = (LegendSlotPickerActivity) v.getContext();
        if (pos < 0 || pos >= activity.dayItems.size()) {
            return;
        }
        activity.adapter.selectedPosition = pos;
        activity.adapter.notifyDataSetChanged();
        activity.viewPager.setCurrentItem(pos, true);
    }
}
