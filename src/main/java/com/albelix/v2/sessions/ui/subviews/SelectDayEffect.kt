/*
 * Syncs the shared selection to the day on the pager's current page and reports that day's id; an
 * empty day list does nothing.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

fun SelectDayEffect (
    pagerState: PagerState,
    currentSelection: MutableState<Int>,
    onDayChanged: (Int) -> Unit,
    days : MutableState<List<MFACalendarDayDataProtocol>>
) {
    if (days.value.isEmpty()) return

    val currentDay = days.value[pagerState.currentPage]

    if (currentDay.id != currentSelection.value)
        currentSelection.value = currentDay.id

    // Called even when the selection already held this id.
    onDayChanged(currentDay.id)
}
