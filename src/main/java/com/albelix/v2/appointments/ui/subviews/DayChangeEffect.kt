package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

/**
 * Notifies the parent when the pager's current page shows a day other than
 * the selected one.
 */
@Composable
internal fun DayChangeEffect(
    pagerState: PagerState,
    days: List<MFACalendarDayDataProtocol>,
    selectedDayId: Int,
    onDayChanged: (Int) -> Unit,
) {
    LaunchedEffect(pagerState.currentPage, days) {
        // Guards the indexing below; it still assumes currentPage is inside days.
        if (days.isEmpty()) return@LaunchedEffect
        val id = days[pagerState.currentPage].id
        // Only reports a real change, so scrolling to the selected day does not call back again.
        if (id != selectedDayId) onDayChanged(id)
    }
}
