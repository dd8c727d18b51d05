package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Scrolls the pager to the page corresponding to the external day selection.
 */
@Composable
internal fun ScrollToSelectedDay(
    selectedDayId: Int,
    idToIndex: Map<Int, Int>,
    pagerState: PagerState,
) {
    LaunchedEffect(selectedDayId) {
        // An id with no page index leaves the pager where it is.
        val targetPage = idToIndex[selectedDayId] ?: return@LaunchedEffect
        // Skips the call when the pager is already on the target page.
        if (targetPage != pagerState.currentPage) {
            pagerState.scrollToPage(targetPage)
        }
    }
}
