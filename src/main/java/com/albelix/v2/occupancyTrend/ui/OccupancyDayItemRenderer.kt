/*
 * Builds the content lambda for each lazy-list index and maps the index onto model.days by modulo,
 * so days must be non-empty and a list longer than days repeats them. A chip counts as selected or
 * today only when isHighlighted is set. Tapping a chip reports the day and then scrolls that chip
 * into view.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.time.DayOfWeek as WeekDay
import days.localizedLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import occupancy.OccupancyTrendUiState
import java.util.Locale

/**
 * Item content of the day list; the item index wraps around the available days.
 */
internal fun occupancyDayItemRenderer(
    model: OccupancyTrendUiState,
    locale: Locale,
    isHighlighted: Boolean,
    todayLabel: String,
    dateDescription: String,
    selectedLabel: String,
    dayActions: OccupancyTrendColors,
    onDaySelected: (WeekDay) -> Unit,
    coroutineScope: CoroutineScope,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val day = model.days[index % model.days.size]
    val bringIntoViewRequester = remember(index) { BringIntoViewRequester() }
    val dayLabel = buildString {
        append(day.localizedLabel(locale))
        // todayLabel is appended with no separator.
        if (isHighlighted && day == model.todayDay) append(todayLabel)
    }
    val chipDesc = buildString {
        append(dateDescription)
        // With isHighlighted set and this day selected, the text is dateDescription, a space, then
        // selectedLabel.
        if (isHighlighted && day == model.selectedDay) append(" $selectedLabel")
    }
    val semanticDesc = "$dayLabel. $chipDesc"

    Box(
        modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
        contentAlignment = Alignment.TopStart,
    ) {
        // The visible label leaves out the today suffix, which is only spoken through
        // contentDescription.
        DayChip(
            label = day.localizedLabel(locale),
            selected = isHighlighted && day == model.selectedDay,
            isToday = isHighlighted && day == model.todayDay,
            isHighlighted = isHighlighted,
            contentDescription = semanticDesc,
            palette = dayActions,
            onSelect = {
                onDaySelected(day)
                coroutineScope.launch {
                    // This is launched in the passed scope because bringIntoView suspends and the
                    // click callback does not.
                    bringIntoViewRequester.bringIntoView()
                }
            },
        )
    }
}
