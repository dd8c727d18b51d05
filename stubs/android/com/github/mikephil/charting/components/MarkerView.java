/*
 * Stand-in for MPAndroidChart's MarkerView (see charts.Chart): the view a chart shows over a
 * highlighted value; subclasses fill it in refreshContent.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart chartView;

    public MarkerView(Context context) {
        super(context);
    }

    public Chart getChartView() { return chartView; }
    public void setChartView(Chart chart) { chartView = chart; }

    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    public void refreshContent(Entry e, Highlight highlight) {
    }
}
