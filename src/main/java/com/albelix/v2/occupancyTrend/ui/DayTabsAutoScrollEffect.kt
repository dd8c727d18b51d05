/*
 * Scrolls the day tab row to the selected day just once, and only after the tabs are ready. It
 * records that in the caller's shared MutableState, so later runs return at once.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import occupancy.OccupancyTrendUiState

internal class DayTabsAutoScrollEffect(
    private val dayTabsReady: Boolean,
    private val state: OccupancyTrendUiState,
    private val dayTabListState: LazyListState,
    private val hasAutoScrolledDayTabs: MutableState<Boolean>
) {
    suspend fun run() {
        if (!dayTabsReady || hasAutoScrolledDayTabs.value) {
            return
        }
        val selectedDayIndex = state.days.scrollIndexFor(state.selectedDay)
        dayTabListState.scrollToItem(index = selectedDayIndex)
        // The flag is set only after scrollToItem returns. If the scroll is cancelled, it stays
        // false and the next run tries again.
        hasAutoScrolledDayTabs.value = true
    }
}
