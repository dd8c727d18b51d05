/*
 * Stand-in for MPAndroidChart's axis settings (see charts.Chart): the values the app sets, kept.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private int textColor;
    /**
     * Unset bounds stay 0 in this stub; MPAndroidChart computes them from the data.
     */
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private int gridColor;
    private int axisLineColor;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean enabled = true;
    private ValueFormatter valueFormatter;

    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public int getLabelCount() { return labelCount; }
    public void setLabelCount(int count) { labelCount = count; }
    /**
     * The force flag is ignored here; the library uses it to place exactly count labels.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    /**
     * Empty in this stub; the library draws the grid dashed with these lengths.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
