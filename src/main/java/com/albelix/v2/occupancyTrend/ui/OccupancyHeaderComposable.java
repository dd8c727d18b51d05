/*
 * Composes OccupancyTrendChartKt.LegendItem again with a captured colour, label and text colour.
 * It reads the Integer argument only to check it is one, then always passes updateChangedFlags(1)
 * as the flags.
 */
package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OccupancyHeaderComposable implements Function2 {
    public final long color;
    public final String label;
    public final long textColor;

    /**
     * The label arrives last here but is passed to LegendItem between the two colours.
     */
    public OccupancyHeaderComposable(long j, long j2, int i, String str) {
        this.color = j;
        this.label = str;
        this.textColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        OccupancyTrendChartKt.LegendItem(this.color, this.label, this.textColor, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
