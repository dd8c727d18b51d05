/*
 * Display fields for one calendar day, plus whether it has events.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

data class DayUi(
    val id: Int,
    val day: String,
    val dayOfWeek : String,
    val hasEvents: Boolean,
    val month: String
)
