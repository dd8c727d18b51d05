package com.albelix.v2.sessions.ui.subviews.calendarView

/**
 * One day chip of the calendar strip: id is the day id used for selection; monthTitle is the title
 * of the month the day belongs to, so the strip's month label can be read from any visible day.
 */
data class CalendarDayUi(
    val id: Int,
    val day: String,
    val dayOfWeek: String,
    val hasEvents: Boolean,
    val monthTitle: String,
)
