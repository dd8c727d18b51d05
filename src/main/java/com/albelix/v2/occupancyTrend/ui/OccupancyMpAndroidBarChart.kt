/*
 * Draws a list of time slots as an MPAndroidChart bar chart inside Compose, emitting nothing for
 * an empty list. It derives a y-axis maximum from the largest slot value and folds every data and
 * style input into one Int key. A binder is remembered on all inputs and handed to AndroidView as
 * its update block. The binder compares that key with the chart's tag to decide whether to
 * rebuild.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import app.time.DayRelation
import app.time.TimeSlot

/**
 * Compose host for an MPAndroidChart [BarChart] drawn from a list of [TimeSlot]s:
 *   - per-bar coloring (Historical / Current / Predicted)
 *   - tooltip through a marker view on the selected bar
 */
@Composable
fun OccupancyMpAndroidBarChart(
    slots: kotlin.collections.List<TimeSlot>,
    todayIndex: Int,
    dayVersusCalendarToday: DayRelation,
    selectedIndex: Int?,
    onHover: (Int?) -> Unit,
    modifier: Modifier = Modifier,
    historicalColor: Color,
    currentColor: Color,
    predictedColor: Color,
    axisLabelColor: Color,
    axisLineColor: Color,
    backgroundColor: Color,
    markerBackgroundColor: Color,
    markerTextColor: Color,
    markerBorderColor: Color,
    accessibilityChartLabel: String,
    accessibilityChartHint: String
) {
    // Besides skipping the chart, this guards maxOf, which throws on an empty list.
    if (slots.isEmpty()) return

    val axisMaximum = run {
        val m = slots.maxOf { it.value }
        // Values below 1 are lifted to 1.
        val padded = if (m < 1) 1 else m
        // Integer division rounds up to the next multiple of 25: 130 becomes 154 / 25 = 6, so 150,
        // while 100 stays 100.
        val rounded = ((padded + 24) / 25) * 25
        // The axis never drops below 100: a top value of 40 rounds to 50 and is raised to 100.
        maxOf(100, rounded).toFloat()
    }

    // The same State object is kept across recompositions while its value tracks the latest
    // onHover, so the chart's listener never calls a stale lambda.
    val callbackHolder = rememberUpdatedState(onHover)

    // Hash of the data and style inputs; the binder rebuilds the chart only when it changes.
    // The selected index is not part of it.
    val key = run {
        // Int arithmetic wraps on overflow, and slot order affects the result.
        var hash = slots.fold(1) { acc, slot -> acc * 31 + slot.hashCode() }
        hash = hash * 31 + todayIndex
        hash = hash * 31 + dayVersusCalendarToday.ordinal
        hash = hash * 31 + axisMaximum.hashCode()
        hash = hash * 31 + historicalColor.toArgb()
        hash = hash * 31 + currentColor.toArgb()
        hash = hash * 31 + predictedColor.toArgb()
        hash = hash * 31 + axisLabelColor.toArgb()
        hash = hash * 31 + axisLineColor.toArgb()
        hash = hash * 31 + backgroundColor.toArgb()
        hash = hash * 31 + markerBackgroundColor.toArgb()
        hash = hash * 31 + markerTextColor.toArgb()
        hash = hash * 31 + markerBorderColor.toArgb()
        hash = hash * 31 + accessibilityChartLabel.hashCode()
        hash = hash * 31 + accessibilityChartHint.hashCode()
        hash
    }
    // Because selectedIndex is among the remember keys, a selection change creates a new binder
    // without changing the key, so only the accessibility and highlight steps rerun.
    val h = remember(key, slots, todayIndex, dayVersusCalendarToday, axisMaximum, historicalColor, currentColor, predictedColor, axisLabelColor, axisLineColor, backgroundColor, markerBackgroundColor, markerTextColor, markerBorderColor, callbackHolder, accessibilityChartLabel, accessibilityChartHint, selectedIndex) {
        OccupancyChartBinder(key, slots, todayIndex, dayVersusCalendarToday, axisMaximum, historicalColor, currentColor, predictedColor, axisLabelColor, axisLineColor, backgroundColor, markerBackgroundColor, markerTextColor, markerBorderColor, callbackHolder, accessibilityChartLabel, accessibilityChartHint, selectedIndex)
    }

    // The factory builds the chart once, and the binder is passed as the update block.
    AndroidView(
        factory = { ctx -> BarChart(ctx).apply { setBackgroundColor(backgroundColor.toArgb()) } },
        modifier = modifier,
        update = h
    )
}
