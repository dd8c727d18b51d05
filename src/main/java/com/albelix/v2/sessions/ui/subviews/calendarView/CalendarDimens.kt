package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the calendar strip: its day chips, the gaps between them, and the row. */
object CalendarDimens {
    val chipWidth: Dp = 48.dp
    val chipHeight: Dp = 56.dp
    val chipSpacing: Dp = 8.dp
    val cornerRadius: Dp = 12.dp
    val edgePadding: Dp = 16.dp
    val rowHeight: Dp = 64.dp
}

/** A month title drawn over the strip at the horizontal offset of the month's first day chip. */
data class MonthHeader(
    val text: String,
    val offset: Dp,
)
