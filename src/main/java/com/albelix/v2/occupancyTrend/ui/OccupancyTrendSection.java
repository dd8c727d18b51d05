/*
 * Composes OccupancyTrendChartKt.DayChip again with a captured label, selected, enabled and
 * highlighted states, description, colour set and click callback. invoke casts its first argument
 * to Composer and reads the second as an Integer. Whatever that integer holds, it always passes
 * updateChangedFlags(1) as DayChip's flags, so every invoke makes the same call.
 */
package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OccupancyTrendSection implements Function2 {
    public final String label;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean highlighted;
    public final String description;
    public final OccupancyTrendColors colors;
    public final Function0 onClick;

    public OccupancyTrendSection(String str, boolean z, boolean z2, boolean z3, String str2, OccupancyTrendColors occupancyTrendColors, Function0 function0, int i) {
        this.label = str;
        this.isSelected = z;
        this.isEnabled = z2;
        this.highlighted = z3;
        this.description = str2;
        this.colors = occupancyTrendColors;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured values go to DayChip in the same order the constructor takes them.
        OccupancyTrendChartKt.DayChip(this.label, this.isSelected, this.isEnabled, this.highlighted, this.description, this.colors, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
