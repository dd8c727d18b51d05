package com.albelix.v2.sessions.ui.subviews.calendarView

import f2.j_2

/**
 * A month label together with its horizontal offset.
 */
data class VisibleMonth(
    val month: String,
    val offsetX: j_2,
)
