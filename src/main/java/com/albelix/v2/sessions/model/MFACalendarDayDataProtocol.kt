package com.albelix.v2.sessions.model

/**
 * One day cell in a calendar month; hasEvents tells whether the day has any events.
 */
interface MFACalendarDayDataProtocol {

    val day: String

    val dayOfWeek: String

    val hasEvents: Boolean

    val id: Int
}
