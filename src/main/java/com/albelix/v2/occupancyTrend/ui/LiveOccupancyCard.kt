/*
 * Draws the live occupancy card: a heading row with a coloured dot and the upper-cased live-now
 * label, then one of three bodies picked in priority order. Supplied live text comes first.
 * Otherwise, when showUnavailable is set, the unavailable message is shown. Otherwise the head
 * count is drawn large beside a people label, with a currently-in-gym line under it. Every colour
 * comes from the OccupancyTrendColors model passed in, and Content is a ColumnScope extension, so
 * it can only be called from inside a column's content.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

/**
 * Every input is a read-only constructor value, so showing new data means building the card again
 * with new arguments.
 */
internal class LiveOccupancyCard(
    private val liveText: String?,
    private val model: OccupancyTrendColors,
    private val showUnavailable: Boolean,
    private val occupancyCount: Int
) {
    /**
     * Callers need a ColumnScope receiver, for example inside a Column lambda. The body lays out
     * its own Column and does not use that receiver's scope.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                LiveDot(model.liveDotColor)
                // Kotlin's uppercase() ignores the device locale, so the resource text is
                // upper-cased with invariant rules whatever language is active.
                Text(
                    text = stringResource(R.string.occupancy_trend_live_now).uppercase(),
                    style = TextStyle(
                        color = model.titleColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp
                    )
                )
            }
            // The local copy lets the null check smart-cast the value to String for the Text
            // below.
            val currentLiveText = liveText
            // Live text wins over the unavailable flag, and the flag wins over the count. When
            // liveText is non-null, showUnavailable and occupancyCount are ignored. Example:
            // liveText = null, showUnavailable = false and occupancyCount = 0 shows "0" with the
            // people label.
            if (currentLiveText != null) {
                Text(
                    text = currentLiveText,
                    modifier = Modifier.padding(top = 12.dp),
                    style = TextStyle(
                        color = model.liveTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        letterSpacing = 0.6.sp,
                        lineHeight = 18.sp
                    )
                )
            } else if (showUnavailable) {
                // Reached only when liveText is null and showUnavailable is true. It uses the
                // muted colour rather than the live text colour.
                Text(
                    text = stringResource(R.string.occupancy_trend_live_unavailable),
                    modifier = Modifier.padding(top = 12.dp),
                    style = TextStyle(
                        color = model.mutedColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        letterSpacing = 0.6.sp
                    )
                )
            } else {
                // Bottom alignment sets the 20sp people label on the foot of the 48sp number, and
                // the label's 4dp bottom padding lifts it slightly off that edge.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                    modifier = Modifier.padding(top = 12.dp)
                ) {
                    // The count is shown with plain toString, with no grouping or clamping, so
                    // 1234 shows as "1234" and a negative value keeps its sign.
                    Text(
                        text = occupancyCount.toString(),
                        style = TextStyle(
                            color = model.valueColor,
                            fontSize = 48.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            letterSpacing = 0.6.sp,
                            lineHeight = 48.sp
                        )
                    )
                    Text(
                        text = stringResource(R.string.occupancy_trend_people),
                        modifier = Modifier.padding(
                            start = 8.dp,
                            bottom = 4.dp
                        ),
                        style = TextStyle(
                            color = model.labelColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                        )
                    )
                }
                // This sits in the same column, 4dp under the count row, and appears only in the
                // count branch.
                Text(
                    text = stringResource(R.string.occupancy_trend_currently_in_gym),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(
                        color = model.mutedColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                    )
                )
            }
        }
    }
}
