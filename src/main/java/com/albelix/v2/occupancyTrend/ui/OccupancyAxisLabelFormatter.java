/*
 * Formats chart axis values as hour labels by rounding them to the nearest whole hour and clamping
 * to 0–24.
 */
package com.albelix.v2.occupancyTrend.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.math.MathKt;

import kotlin.ranges.RangesKt;

public final class OccupancyAxisLabelFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        // For example, 2.6 rounds to 3 and prints "3", 23.7 becomes 24 and prints nothing, and -1
        // clamps to 0 and prints "0".
        int hour = RangesKt.coerceIn(MathKt.roundToInt(value), 0, 24);
        // Only every third hour from 0 to 21 gets a label
        return (hour >= 0 && hour < 22 && hour % 3 == 0) ? String.valueOf(hour) : "";
    }
}
