/*
 * Renders one pager page from its index. The day at that index picks its slots from slotsByDayId,
 * and the checks below choose exactly one view: a no-data message when the page has no day, a
 * centered spinner when the page is the selected day with no slots, the same no-data message for
 * any other empty day, or a scrolling list that hands each slot to slotContent.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol
import com.albelix.v2.sessions.ui.subviews.NoDataView
import app.theme.ThemePalette
import androidx.compose.ui.unit.dp

/**
 * Resolves the day for the page and shows its slots, a spinner while slots
 * load for the selected day, or a no-data message.
 */
@Composable
internal fun <T : MFAClassCalendarSlotProtocol> PagerScope.DayPagerContent(
    page: Int,
    days: List<MFACalendarDayDataProtocol>,
    slotsByDayId: Map<Int, List<T>>,
    selectedDayId: Int?,
    backgroundColor: Color,
    noDataStyle: ThemePalette,
    slotContent: @Composable (T) -> Unit,
) {
    val day = days.getOrNull(page)
    val dayId = day?.id
    // A page with no day, or a day with no entry in the map, gets an empty list; keying remember
    // on the map and the id recomputes it when either changes.
    val slots = remember(slotsByDayId, dayId) { dayId?.let { slotsByDayId[it] } ?: emptyList() }
    val isSelected = dayId != null && selectedDayId == dayId

    if (day == null) {
        NoDataView(null, "No slots on this day", null, backgroundColor, noDataStyle)
        return
    }

    // This must run before the plain empty check below, or the selected empty day would show the
    // no-data message instead of the spinner; for example, with selectedDayId 5 and page day 5
    // with no slots, the spinner shows.
    if (isSelected && slots.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize().background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) { CircularProgressIndicator() }
        return
    }

    if (slots.isEmpty()) {
        NoDataView(null, "No slots on this day", null, backgroundColor, noDataStyle)
        return
    }

    // Keyed by day id, so a page that shows a different day starts at the top instead of keeping
    // the old scroll position.
    val listState = remember(day.id) { LazyListState() }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Slots without an id are keyed by their position, since Compose needs keys to be unique
        // within the list.
        itemsIndexed(slots, key = { index, slot -> slot.id ?: "slot-$index" }) { _, slot ->
            slotContent(slot)
        }
        item { Spacer(Modifier.height(100.dp)) }
    }
}
