/* Stand-in for MPAndroidChart's BarDataSet (see charts.Chart): the entries, their colours and label. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() { return label; }
    public int getEntryCount() { return entries.size(); }
    public BarEntry getEntryForIndex(int index) { return entries.get(index); }
    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour of entry [index]; the colours repeat when there are fewer than entries. */
    public int getColor(int index) { return colors.isEmpty() ? 0xFF000000 : colors.get(index % colors.size()); }

    public void setDrawValues(boolean draw) { drawValues = draw; }
    public int getHighLightAlpha() { return highLightAlpha; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
}
