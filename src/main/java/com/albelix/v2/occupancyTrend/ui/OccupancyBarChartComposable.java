/*
 * Captures every argument of an OccupancyMpAndroidBarChart_RuVP8AE call so the bar chart can be
 * composed again with the same inputs. invoke casts its first argument to Composer and reads the
 * second as an Integer, failing on null or on any other type. It then forwards the bars, selected
 * and highlighted indices, day relation, selection callback, modifier, nine colours, title,
 * subtitle and three flag ints. Both variants make the identical call, so the variant chosen does
 * not change what invoke does.
 */
package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.d0_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.List;

import app.time.DayRelation;

import kotlin.Unit;

public final class OccupancyBarChartComposable implements Function2 {
    /**
     * Taken from the last constructor argument; every value leads to the same call.
     */
    public final int variant;
    public final List bars;
    public final int selectedIndex;
    public final DayRelation dayRelation;
    /**
     * May be null; it is forwarded as is.
     */
    public final Integer highlightedIndex;
    public final Function1 onBarSelected;
    public final d0_2 modifier;
    /**
     * Colours are stored as packed long values and forwarded in this order: bar, selected,
     * current, predicted, grid, axis line, x text, y text, underline.
     */
    public final long barColor;
    public final long selectedBarColor;
    public final long currentBarColor;
    public final long predictedBarColor;
    public final long gridColor;
    public final long axisLineColor;
    public final long xAxisTextColor;
    public final long yAxisTextColor;
    public final long underlineColor;
    public final String chartTitle;
    public final String chartSubtitle;
    /**
     * First flags word; ORed with 1 before updateChangedFlags on each invoke.
     */
    public final int changed;
    /**
     * Second flags word; passed to updateChangedFlags without ORing in 1.
     */
    public final int changed1;
    /**
     * Forwarded directly, without going through updateChangedFlags.
     */
    public final int defaultFlags;

    /**
     * The variant comes last here but is stored first; the four trailing ints fill changed,
     * changed1, defaultFlags and variant in that order.
     */
    public OccupancyBarChartComposable(List list, int i, DayRelation dayRelation, Integer num, Function1 callback, d0_2 modifier, long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9, String str, String str2, int i2, int i3, int i4, int i5) {
        this.variant = i5;
        this.bars = list;
        this.selectedIndex = i;
        this.dayRelation = dayRelation;
        this.highlightedIndex = num;
        this.onBarSelected = callback;
        this.modifier = modifier;
        this.barColor = j;
        this.selectedBarColor = j2;
        this.currentBarColor = j3;
        this.predictedBarColor = j4;
        this.gridColor = j5;
        this.axisLineColor = j6;
        this.xAxisTextColor = j7;
        this.yAxisTextColor = j8;
        this.underlineColor = j9;
        this.chartTitle = str;
        this.chartSubtitle = str2;
        this.changed = i2;
        this.changed1 = i3;
        this.defaultFlags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // For example, changed 0 is sent as updateChangedFlags(1), while changed1 goes in
                // as stored.
                OccupancyMpAndroidBarChartKt.OccupancyMpAndroidBarChart_RuVP8AE(this.bars, this.selectedIndex, this.dayRelation, this.highlightedIndex, this.onBarSelected, this.modifier, this.barColor, this.selectedBarColor, this.currentBarColor, this.predictedBarColor, this.gridColor, this.axisLineColor, this.xAxisTextColor, this.yAxisTextColor, this.underlineColor, this.chartTitle, this.chartSubtitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                OccupancyMpAndroidBarChartKt.OccupancyMpAndroidBarChart_RuVP8AE(this.bars, this.selectedIndex, this.dayRelation, this.highlightedIndex, this.onBarSelected, this.modifier, this.barColor, this.selectedBarColor, this.currentBarColor, this.predictedBarColor, this.gridColor, this.axisLineColor, this.xAxisTextColor, this.yAxisTextColor, this.underlineColor, this.chartTitle, this.chartSubtitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
