/*
 * Renders the body of an occupancy trend card: a fixed 288dp area showing either a loading
 * message, a no-data message, the hourly bar chart or a fallback message, followed by an
 * hour-of-day caption, a divider and a current/predicted legend. Every text, color and
 * accessibility description arrives through the constructor, and calling the instance draws it.
 * The order of the checks matters: loading wins over no-data, and no-data wins over the chart, so
 * only a loaded state with bars reaches the chart.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.albelix.lambethcouncil.R
import occupancy.OccupancyTrendUiState

/**
 * Holds ready-made strings and colors so the composable body only lays them out. onSlotHover is
 * handed to the chart as its onHover callback and takes a slot index or null.
 */
class OccupancyTrendCardContent(
    private val occupancyState: OccupancyTrendUiState,
    private val chartDescription: String,
    private val hasNoData: Boolean,
    private val chartLabel: String,
    private val onSlotHover: (Int?) -> Unit,
    private val colors: OccupancyTrendColors,
    private val fallbackDescription: String,
    private val summaryDescription: String,
    private val message: String,
    private val noDataText: String,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One Manrope family is shared by the three status texts. The chart and the caption
            // set no font family here.
            val manRopeFont = FontFamily(
                Font(R.font.manrope_medium_file)
            )

            // Every branch uses this modifier, so each state fills the same full-width, 288dp-high
            // area. The caption, divider and legend below stay in place when the state changes.
            val boxModifier = Modifier
                .fillMaxWidth()
                .height(288.dp)

            // While loading, the visible text is message, but screen readers get chartDescription
            // from the box semantics.
            if (occupancyState.isLoading) {
                Box(
                    modifier = boxModifier.semantics { contentDescription = chartDescription },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = message,
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = manRopeFont,
                        )
                    )
                }
            } else if (hasNoData) {
                // The chart label is formatted into the no-data announcement. The announcement is
                // resolved here because stringResource can only be called during composition.
                val noDataDescription = stringResource(
                    R.string.occupancy_trend_a11y_chart_no_data,
                    chartLabel,
                )
                Box(
                    modifier = boxModifier.semantics {
                        contentDescription = noDataDescription
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = noDataText,
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = manRopeFont,
                        )
                    )
                }
            } else if (occupancyState.hasBarsForSelectedDay) {
                val slots = occupancyState.slots
                // minOf and maxOf throw on an empty list. This branch needs slots to be non-empty
                // whenever hasBarsForSelectedDay is true.
                val minOcc = slots.minOf { it.occupancy }
                val maxOcc = slots.maxOf { it.occupancy }

                // The color parameters do not match the OccupancyTrendColors names: axis lines
                // take labelColor, the background takes highlightColor, and the marker uses
                // gridColor, legendColor and legendTextColor. The summary label gets the chart
                // label, slot count, minimum and maximum. For example, 24 slots with occupancies
                // from 5 to 80 give the arguments (chartLabel, 24, 5, 80).
                OccupancyMpAndroidBarChart(
                    slots = slots,
                    todayIndex = occupancyState.currentHour,
                    dayVersusCalendarToday = occupancyState.dayVersusCalendarToday,
                    selectedIndex = occupancyState.hoveredIndex,
                    onHover = onSlotHover,
                    modifier = boxModifier,
                    historicalColor = colors.barColor,
                    currentColor = colors.currentColor,
                    predictedColor = colors.predictedColor,
                    axisLabelColor = colors.axisColor,
                    axisLineColor = colors.labelColor,
                    backgroundColor = colors.highlightColor,
                    markerBackgroundColor = colors.gridColor,
                    markerTextColor = colors.legendColor,
                    markerBorderColor = colors.legendTextColor,
                    accessibilityChartLabel = stringResource(
                        R.string.occupancy_trend_a11y_chart_summary,
                        chartLabel,
                        slots.size,
                        minOcc,
                        maxOcc,
                    ),
                    accessibilityChartHint = stringResource(R.string.occupancy_trend_a11y_chart_hint),
                )
            } else {
                // This branch runs when the state is not loading and hasNoData is false, yet the
                // selected day has no bars. It shows the same message as loading, but under
                // fallbackDescription.
                Box(
                    modifier = boxModifier
                        .semantics { contentDescription = fallbackDescription },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = message,
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = manRopeFont,
                        )
                    )
                }
            }

            // The caption sits under whichever state was drawn, centred with the ColumnScope align
            // modifier.
            Text(
                text = stringResource(R.string.occupancy_trend_hour_of_day),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
                    .semantics {},
                color = colors.textColor,
                fontSize = 11.sp
            )

            HorizontalDivider(
                modifier = Modifier.padding(top = 12.dp),
                thickness = 1.dp,
                color = colors.dividerColor
            )

            // mergeDescendants folds both legend items into one accessibility node. Screen readers
            // then announce the legend once, using summaryDescription.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
                    .semantics(mergeDescendants = true) {
                        contentDescription = summaryDescription
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LegendItem(
                    color = colors.currentColor,
                    label = stringResource(R.string.occupancy_trend_legend_current),
                    textColor = colors.legendLabelColor,
                )

                // A fixed 40dp gap separates the two legend entries, and the row centres the whole
                // group.
                Spacer(modifier = Modifier.width(40.dp))

                LegendItem(
                    color = colors.predictedColor,
                    label = stringResource(R.string.occupancy_trend_legend_predicted),
                    textColor = colors.legendLabelColor,
                )
            }
        }
    }
}
