/*
 * Stand-in for MPAndroidChart's BarChart (see Chart): keeps its data set and draws each bar as a
 * plain rectangle in its colour, scaled to the left axis' maximum.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart {
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        // The left axis maximum and the x-axis range stay 0 unless the app sets them, so nothing
        // is drawn; MPAndroidChart derives unset bounds from the data.
        float max = getAxisLeft().getAxisMaximum();
        float span = getXAxis().getAxisMaximum() - getXAxis().getAxisMinimum();
        if (max <= 0 || span <= 0) return;
        float slot = getWidth() / span;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                float left = (e.getX() - getXAxis().getAxisMinimum()) * slot - slot * 0.4f;
                canvas.drawRect(left, getHeight() * (1 - e.getY() / max), left + slot * 0.8f, getHeight(), paint);
            }
        }
    }
}
