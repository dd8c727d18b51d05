/*
 * Stand-in for MPAndroidChart's Chart (the library is served by no registry reachable here): a
 * plain view that keeps what the app gives it (axes, marker, selection listener, the highlighted
 * value). Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;

    protected Chart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights a value (null clears it) without telling the listener, as the library does. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** The library animates the values in; here they are shown at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
