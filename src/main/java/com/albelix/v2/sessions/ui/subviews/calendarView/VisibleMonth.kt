package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.ui.unit.Dp

/**
 * A month label together with its horizontal offset.
 */
data class VisibleMonth(
    val month: String,
    val offsetX: Dp,
)
