/*
 * Configures an MPAndroidChart BarChart as a function of the chart, so an instance can serve as an
 * AndroidView update callback, with every input held in fixed fields. On each call it compares its
 * key with the Int stored in the chart's tag. Only when they differ does it rebuild the marker,
 * the selection listener, the colored data set and both axes, animating if a key had been stored
 * before. The accessibility label, hint and delegate are applied on every call, and the highlight
 * is cleared whenever no index is selected. Selection events go out through the State holder, so
 * the callback read is the one current when the event fires.
 */
package com.albelix.v2.occupancyTrend.ui

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.time.DayRelation
import app.time.TimeFrame
import app.time.TimeSlot
import time.resolvedSlotType

/**
 * Binds occupancy slots to an MPAndroidChart BarChart.
 * The chart is rebuilt only when [key] differs from the key stored in the chart's tag;
 * rebuilding a chart that was already bound animates the bars in.
 */
class OccupancyChartBinder(
    private val key: Int,
    private val slots: List<TimeSlot>,
    private val todayIndex: Int,
    private val dayVersusCalendarToday: DayRelation,
    private val axisMaximum: Float,
    private val historicalColor: Color,
    private val currentColor: Color,
    private val predictedColor: Color,
    private val axisLabelColor: Color,
    private val axisLineColor: Color,
    private val backgroundColor: Color,
    private val markerBackgroundColor: Color,
    private val markerTextColor: Color,
    private val markerBorderColor: Color,
    private val onValueSelected: State<((Int?) -> Unit)>,
    private val accessibilityChartLabel: String,
    private val accessibilityChartHint: String,
    private val selectedIndex: Int?
) : (BarChart) -> Unit {
    override fun invoke(chart: BarChart) {
        // The `as?` cast gives null for a fresh chart whose tag is unset or not an Int, which
        // forces the first build.
        val previousKey = chart.tag as? Int

        if (previousKey != key) {
            chart.tag = key
            // True only on a second or later rebuild of the same chart view; the first build
            // stores its key and leaves this false.
            val isUpdate = previousKey != null

            // Clears any highlight before the data set is replaced, so no highlight from the
            // previous data carries over.
            chart.highlightValue(null)
            chart.setBackgroundColor(backgroundColor.toArgb())

            val markerView = OccupancyMarkerView.obtain(
                chart,
                markerBackgroundColor.toArgb(),
                markerTextColor.toArgb(),
                markerBorderColor.toArgb()
            )
            chart.marker = markerView
            // The marker also gets the chart reference through chartView, not just the chart's
            // marker slot.
            markerView.chartView = chart

            chart.setOnChartValueSelectedListener(object : com.github.mikephil.charting.listener.OnChartValueSelectedListener {
                override fun onValueSelected(e: com.github.mikephil.charting.data.Entry?, h: com.github.mikephil.charting.highlight.Highlight?) {
                    // The value passed on is the entry's x, which is the slot's hour rather than
                    // its list position: tapping the bar for hour 14 reports 14.
                    onValueSelected.value.invoke(h?.x?.toInt())
                }
                override fun onNothingSelected() {
                    onValueSelected.value.invoke(null)
                }
            })

            // MARK: - Data Set Setup
            val entries = slots.mapIndexed { i, s ->
                BarEntry(s.hour.toFloat(), s.value.toFloat())
            }
            // Built in the same order as entries, so bar i gets the color that slot i resolves to
            // against the day relation and todayIndex.
            val colors = slots.map { s ->
                val resolved = s.resolvedSlotType(dayVersusCalendarToday, todayIndex)
                when (resolved) {
                    TimeFrame.HISTORICAL -> historicalColor.toArgb()
                    TimeFrame.CURRENT -> currentColor.toArgb()
                    TimeFrame.PREDICTED -> predictedColor.toArgb()
                }
            }

            // The data set is rebuilt on every rebind.
            val dataSet = BarDataSet(entries, "Occupancy").apply {
                setColors(ArrayList(colors))
                setDrawValues(false)
                // Highlighted bars are drawn with alpha 80 out of 255.
                highLightAlpha = 80
            }
            chart.data = BarData(dataSet)

            // MARK: - Axis Styling
            chart.axisLeft.apply {
                textColor = axisLabelColor.toArgb()
                axisMinimum = 0f
                axisMaximum = this@OccupancyChartBinder.axisMaximum
                // The forced count spreads exactly five labels evenly from 0 to the maximum; with
                // a maximum of 100 they read 0, 25, 50, 75 and 100.
                setLabelCount(5, true)
                setDrawGridLines(true)
                enableGridDashedLine(8f, 8f, 0f)
                gridColor = this@OccupancyChartBinder.axisLineColor.toArgb()
                axisLineColor = this@OccupancyChartBinder.axisLineColor.toArgb()
            }
            chart.axisRight.isEnabled = false
            chart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // A granularity of 3 with nine labels over 0 to 24 yields the labels 0, 3, 6 and
                // so on up to 24.
                granularity = 3f
                isGranularityEnabled = true
                // Half a bar of padding on each side.
                axisMinimum = -0.5f
                // Hours 0 through 24 fit inside -0.5 to 24.5.
                axisMaximum = 24.5f
                textColor = axisLabelColor.toArgb()
                labelCount = 9
                valueFormatter = OccupancyAxisLabelFormatter()
            }

            if (isUpdate) {
                // The animation redraws the chart itself; the first build needs the explicit
                // invalidate instead.
                chart.animateY(400)
            } else {
                chart.invalidate()
            }

        }
        // Accessibility is applied on every call, whether or not the chart was rebuilt.
        chart.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        chart.contentDescription = accessibilityChartLabel
        // A new delegate replaces the old one on each call and adds the hint text to the chart's
        // accessibility node.
        ViewCompat.setAccessibilityDelegate(chart, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.hintText = accessibilityChartHint
            }
        })
        // Clear any highlight when nothing is selected.
        if (selectedIndex == null) {
            // A non-null index skips this block, so any highlight from a tap stays in place.
            chart.highlightValue(null)
            chart.invalidate()
        }
    }
}
