package com.albelix.gsActivity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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
}
