package com.albelix.v2.sessions.model

/**
 * Calendar day that also carries the sessions listed under that day.
 */
interface SessionCalendarDayDataProtocol : MFACalendarDayDataProtocol {

    val sessions: List<SessionListItemPresentable>
}
