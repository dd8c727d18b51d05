/*
 * A custom MPAndroidChart marker that shows the highlighted entry's people count over its hour,
 * inside a rounded, bordered bubble drawn above the touched point. The init block leaves the label
 * as the only child and paints the background. refreshContent fills in the text, then measures and
 * lays out the view itself, so getOffset can read its current size. obtain keeps one marker per
 * chart in a view tag. Reused markers get new theme colours through setColors, which updates the
 * text colour and rebuilds the background.
 */
package com.albelix.v2.occupancyTrend.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.albelix.lambethcouncil.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.max
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class OccupancyMarkerView(
    context: Context,
    private var backgroundColor: Int,
    private var borderColor: Int,
    private var textColor: Int
) : MarkerView(context) {
    /**
     * An 8dp gap, converted to pixels, kept between the marker's bottom edge and the point.
     */
    private val verticalOffset = resources.displayMetrics.density * 8f
    private val cornerRadius = resources.displayMetrics.density * 8f
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        includeFontPadding = false
        textSize = 13f
        maxLines = 2
        // Weight 600 needs the API 28 Typeface.create overload, so older versions fall back to
        // plain bold.
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 600, false)
        } else {
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        setPadding(
            (resources.displayMetrics.density * 10f).roundToInt(),
            (resources.displayMetrics.density * 6f).roundToInt(),
            (resources.displayMetrics.density * 10f).roundToInt(),
            (resources.displayMetrics.density * 6f).roundToInt()
        )
        // Uses the constructor colour here; later colour changes arrive through setColors.
        setTextColor(textColor)
    }

    /**
     * The fields are assigned before applyBackground runs, because it reads them to build a fresh
     * drawable.
     */
    fun setColors(backgroundColor: Int, borderColor: Int, textColor: Int) {
        this.backgroundColor = backgroundColor
        this.borderColor = borderColor
        this.textColor = textColor
        label.setTextColor(textColor)
        applyBackground()
    }

    private fun applyBackground() {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@OccupancyMarkerView.cornerRadius
            setColor(backgroundColor)
            // The stroke is half a dp rounded, but never thinner than 1px. For example, density
            // 1.5 gives 0.75, which rounds to 1px.
            setStroke(max(1, (resources.displayMetrics.density * 0.5f).roundToInt()), borderColor)
        }
    }

    init {
        // Clears any existing children so the label is the only child.
        removeAllViews()
        addView(
            label,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // This relies on cornerRadius and the colours already being set, which holds because
        // property initializers and init blocks run in declaration order.
        applyBackground()
    }

    /**
     * Centres the marker horizontally on the point and puts its bottom edge verticalOffset above
     * it. For example, a 80x40px marker with a 16px offset gives (-40, -56).
     */
    override fun getOffset(): MPPointF = MPPointF(-width / 2f, -height.toFloat() - verticalOffset)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val entry = e ?: return
        // x is treated as the hour, truncated and then clamped to 0..23, so 25.4 shows as 23:00.
        val hour = entry.x.toInt().coerceIn(0, 23)
        // The people count is rounded to the nearest whole number, so 12.6 shows as 13.
        val peopleCount = entry.y.roundToInt()
        label.text = "$peopleCount\n$hour:00"
        // Unbounded measuring and layout at the origin keep width and height current for getOffset
        // after every text change.
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    companion object {
        // Reuses the marker cached in the chart's tag, creating it on first use.
        fun obtain(
            chart: Chart,
            backgroundColor: Int,
            borderColor: Int,
            textColor: Int
        ): OccupancyMarkerView {
            val tag = chart.getTag(R.id.occupancy_bar_chart_marker)
            // If the tag is missing or not a marker, the safe cast gives null and a new marker is
            // created and tagged.
            val marker =
                tag.takeIf { it is OccupancyMarkerView } as? OccupancyMarkerView
            if (marker != null) {
                marker.setColors(backgroundColor, borderColor, textColor)
                return marker
            }

            return OccupancyMarkerView(
                chart.context,
                backgroundColor,
                borderColor,
                textColor
            ).also { chart.setTag(R.id.occupancy_bar_chart_marker, it) }
        }
    }
}
