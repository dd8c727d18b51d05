/*
 * Builds a horizontal pager with one page for each day across all calendar items, in calendar-item
 * order. The selected day and the pager stay in step in both directions: a change of selectedDayId
 * scrolls the pager to that day's page, and DayChangeEffect reports the day of a page the user
 * swipes to through onDayChanged. Each page is rendered by DayPagerContent with the slots for that
 * day and the caller's slot composable.
 */
package com.albelix.v2.trialoffers.ui.subviews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import com.albelix.v2.appointments.ui.subviews.DayChangeEffect
import com.albelix.v2.appointments.ui.subviews.DayPagerContent
import com.albelix.v2.appointments.ui.subviews.MFAClassCalendarSlotProtocol
import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import app.theme.ThemePalette

/** The day pager of a slots screen (trial offers' and appointments' slots): one page a day. */
@Composable
fun <T : MFAClassCalendarSlotProtocol> WelvaNorSlotTabView(
    calendarItems: List<MFACalendarDataProtocol>,
    selectedDayId: Int,
    onDayChanged: (Int) -> Unit,
    slotsByDayId: Map<Int, List<T>>,
    serviceId: Int?,
    color: Color,
    theme: ThemePalette,
    slotItem: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Page index equals position in this list; calendar items with 3 and 2 days give 5 pages, and
    // the first day of the second item is page 3.
    val flattenedDays = remember(calendarItems) {
        buildList {
            calendarItems.forEach { item -> addAll(item.days) }
        }
    }
    val dayPageById = remember(flattenedDays) {
        // If two days share an id, associate keeps the later index.
        flattenedDays.withIndex().associate { indexedDay -> indexedDay.value.id to indexedDay.index }
    }
    val initialPage = remember(selectedDayId, dayPageById) {
        // An unknown selected id starts the pager on the first page; this value only sets the
        // initial page.
        dayPageById[selectedDayId] ?: 0
    }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { flattenedDays.size },
    )

    // Keeps the pager on the page of the selected day.
    LaunchedEffect(selectedDayId, dayPageById) {
        // Unlike the initial page, an unknown id here leaves the pager where it is instead of
        // jumping to page 0.
        val targetPage = dayPageById[selectedDayId] ?: return@LaunchedEffect
        if (targetPage != pagerState.currentPage) {
            pagerState.scrollToPage(targetPage)
        }
    }

    // Reports the day of the page the user swiped to.
    DayChangeEffect(pagerState, flattenedDays, selectedDayId, onDayChanged)

    // The page count lambda reads flattenedDays on demand, so the pager follows changes in the
    // calendar items.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxSize()
            .semantics { },
    ) { pageIndex ->
        DayPagerContent(
            days = flattenedDays,
            page = pageIndex,
            slotsByDayId = slotsByDayId,
            selectedDayId = serviceId,
            backgroundColor = color,
            noDataStyle = theme,
            slotContent = slotItem,
        )
    }
}
