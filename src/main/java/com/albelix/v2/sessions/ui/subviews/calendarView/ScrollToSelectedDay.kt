package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * One-shot scroller that brings the day with [selectedDayId] into view.
 *
 * A target already laid out is snapped by [scrollDelta]; otherwise the list is
 * moved by an estimate of whole items and then snapped once the target is laid out.
 */
class ScrollToSelectedDay(
    private val days: List<CalendarDayUi>,
    private val listState: LazyListState,
    private val revealMarginPx: Float,
    private val averageItemPx: Float,
    private val selectedDayId: Int,
) {
    /**
     * Returns without scrolling if the id is not among the days or nothing is laid out yet.
     */
    suspend fun run() {
        val targetIndex = days.indexOfFirst { it.id == selectedDayId }
        if (targetIndex == -1) return
        val layout = listState.layoutInfo
        if (layout.visibleItemsInfo.isEmpty()) return

        // Visible after the first item → nothing to do.
        val firstVisible = layout.visibleItemsInfo.firstOrNull()
        if (firstVisible != null) {
            val lastVisible = layout.visibleItemsInfo.lastOrNull()
            // The first visible index is excluded here, so a target in that position is still
            // aligned by the snap below.
            if (lastVisible != null && targetIndex > firstVisible.index && targetIndex <= lastVisible.index) return
        }

        val currentFirst = layout.visibleItemsInfo.first().index
        val currentLast = layout.visibleItemsInfo.last().index
        val alreadyOnScreen =
            layout.visibleItemsInfo.firstOrNull { it.index == targetIndex }
        if (alreadyOnScreen != null) {
            // Target item is laid out; snap it to the reveal margin.
            val delta = scrollDelta(layout, alreadyOnScreen, revealMarginPx)
            if (delta != 0f) listState.scrollBy(delta)
            return
        }

        // Estimate scroll pixels to bring [targetIndex] into view.
        val steps = when {
            targetIndex < currentFirst -> currentFirst - targetIndex
            else -> targetIndex - currentLast
        }.coerceAtLeast(1)
        val direction = if (targetIndex < currentFirst) -1 else 1
        val estimatedPx = averageItemPx * steps * direction
        listState.scrollBy(estimatedPx)

        // Layout is read again after the scroll. If the estimate still leaves the target out of
        // the layout, no further snap is attempted.
        val refreshedLayout = listState.layoutInfo
        val refreshed = refreshedLayout.visibleItemsInfo
            .firstOrNull { it.index == targetIndex }
        if (refreshed != null) {
            val delta = scrollDelta(refreshedLayout, refreshed, revealMarginPx)
            if (delta != 0f) listState.scrollBy(delta)
        }
    }
}
