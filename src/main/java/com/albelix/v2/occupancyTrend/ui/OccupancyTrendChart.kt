/*
 * Draws the body of the occupancy trend screen from one OccupancyTrendUiState: a live count card,
 * a sliding row of weekday tabs, the chosen day's chart card, and peak and average cards. Data
 * only flows in through the state. User actions flow out through two callbacks: a tapped tab as
 * its index in state.days, and the info button as a string resource id. Two pieces of state stay
 * local. The touched bar is merged into a copy of the state before the chart reads it. A
 * remembered flag outlives each run of the tab auto-scroll effect, which restarts whenever loading
 * starts or ends.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.time.DayOfWeek
import com.albelix.lambethcouncil.R
import occupancy.OccupancyTrendUiState
import java.util.Locale

/** Items of the day tabs' wrap-around list (OccupancyTrendRowContent). */
private const val DAY_TAB_ITEMS = 100000

/**
 * The index of [day] near the middle of the day tabs' wrap-around list, so the tabs can be
 * scrolled both ways from it.
 */
internal fun List<DayOfWeek>.scrollIndexFor(day: DayOfWeek): Int {
    // An empty list returns 0 early, which also avoids `middle % 0` on the next line.
    if (isEmpty()) return 0
    val middle = DAY_TAB_ITEMS / 2
    // Subtracting `middle % size` rounds down to a multiple of the list size, so that slot holds
    // the first day. With 7 days: 50000 % 7 = 6, so the base is 49994, and the fourth day (index
    // 3) lands at 49997. A day not in the list gives indexOf -1, which is coerced to 0, so the
    // first day's slot is used.
    return middle - middle % size + indexOf(day).coerceAtLeast(0)
}

/** The small dot beside the live label. */
@Composable
fun LiveDot(color: Color) {
    Box(Modifier.size(8.dp).background(color, CircleShape))
}

/** A legend entry: a swatch of the bars' colour and its label. */
@Composable
fun LegendItem(color: Color, label: String, textColor: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(Modifier.size(10.dp).background(color, RoundedCornerShape(2.dp)))
        Text(text = label, color = textColor, fontSize = 12.sp)
    }
}

/** A weekday tab; today's is outlined, the selected one filled. */
@Composable
fun DayChip(
    label: String,
    selected: Boolean,
    isToday: Boolean,
    isHighlighted: Boolean,
    contentDescription: String,
    palette: OccupancyTrendColors,
    onSelect: () -> Unit,
) {
    // Fill and outline share one shape, so today's border follows the chip's rounded fill.
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .background(if (selected) palette.chipSelectedColor else palette.chipColor, shape)
            .border(1.dp, if (isToday) palette.currentColor else Color.Transparent, shape)
            .clickable(enabled = isHighlighted, onClick = onSelect)
            .semantics { this.contentDescription = contentDescription }
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(text = label, color = if (selected) palette.chipSelectedTextColor else palette.textColor, fontSize = 14.sp)
    }
}

/**
 * The trend screen's body: the live count, the weekday tabs, the chosen day's chart with its
 * legend, and its peak and average. [onDaySelected] gets the index of the day in the state's days;
 * [onInfoClick] the text of the info asked for.
 */
@Composable
fun OccupancyTrendChartContentImpl(
    state: OccupancyTrendUiState,
    onDaySelected: (Int) -> Unit,
    onInfoClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A fresh palette with its default light colours is made on each composition.
    val palette = OccupancyTrendColors()
    val coroutineScope = rememberCoroutineScope()
    val dayTabs = rememberLazyListState()
    // Remembered outside the LaunchedEffect below, so its value survives each relaunch of that
    // effect.
    val hasAutoScrolledDayTabs = remember { mutableStateOf(false) }
    // The bar touched on the chart, for this day only.
    var hovered by remember(state.selectedDay) { mutableStateOf<Int?>(null) }
    val cardColors = CardDefaults.cardColors(containerColor = palette.cardColor)
    // Holds the trend's load error, or the loading text when there is none. It fills three of the
    // chart card's text slots below.
    val message = state.loadError ?: stringResource(R.string.occupancy_trend_loading)

    // The whole column scrolls, so the stat cards stay reachable on short screens.
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
            with(LiveOccupancyCard(state.liveLoadError, palette, state.liveOccupancyUnavailable, state.liveOccupancyCount)) { Content() }
        }
        // The selection callback turns the tapped day back into its index in state.days.
        // OccupancyTrendScreen maps that index back to a day before calling the view model.
        LazyRow(
            state = dayTabs,
            content = OccupancyTrendRowContent(
                state, Locale.getDefault(), !state.isLoading,
                stringResource(R.string.occupancy_trend_today), stringResource(R.string.occupancy_trend_day_tab),
                stringResource(R.string.occupancy_trend_selected), palette,
                { day -> onDaySelected(state.days.indexOf(day)) }, coroutineScope,
            ),
        )
        // Keyed on isLoading, so the effect restarts each time loading starts or ends and learns
        // whether the data is ready.
        LaunchedEffect(state.isLoading) {
            DayTabsAutoScrollEffect(!state.isLoading, state, dayTabs, hasAutoScrolledDayTabs).run()
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.occupancy_trend_chart_title), color = palette.titleColor, fontSize = 16.sp, modifier = Modifier.weight(1f))
            // Passes the resource id rather than the text. The screen resolves it with
            // stringResource when it shows the dialog.
            IconButton(onClick = { onInfoClick(R.string.occupancy_trend_info) }) {
                Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.occupancy_trend_info_title), tint = palette.textColor)
            }
        }
        Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
            // The chart gets a copy of the state carrying the locally touched bar, and its
            // callback writes back to `hovered`. The view model's state is left untouched. The
            // third argument is true only when a trend was loaded but has no hours for the
            // selected day.
            OccupancyTrendCardContent(
                state.copy(hoveredIndex = hovered), message,
                state.trendResponseCached && !state.hasBarsForSelectedDay, state.screenTitle, { hovered = it }, palette,
                message, stringResource(R.string.occupancy_trend_legend), message, stringResource(R.string.occupancy_trend_no_data),
            )(this)
        }
        // The peak and average cards appear only when the selected day has bars. The view model
        // derives those two values from the same hours.
        if (state.hasBarsForSelectedDay) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Card(Modifier.weight(1f), colors = cardColors, content = occupancyStatCardContent(
                    stringResource(R.string.occupancy_trend_peak_label), palette, state.peakOccupancy.toString(), state.peakAtTimeLabel,
                ))
                Card(Modifier.weight(1f), colors = cardColors, content = occupancyStatCardContent(
                    stringResource(R.string.occupancy_trend_average_label), palette, state.averagePeoplePerHour.toString(),
                    stringResource(R.string.occupancy_trend_people_an_hour),
                ))
            }
        }
    }
}
