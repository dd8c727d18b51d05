package com.albelix.v2.sessions.model

/** A month of the sessions calendar with its days. */
data class SessionCalendarDataModel(
    override val id: Int,
    override val month: String,
    override val days: List<MFACalendarDayDataProtocol>
) : MFACalendarDataProtocol

/** A day of the sessions calendar with the sessions that start on it. */
data class SessionCalendarDayDataModel(
    override val id: Int,
    override val day: String,
    override val dayOfWeek: String,
    override val sessions: List<SessionListItemPresentable>
) : SessionCalendarDayDataProtocol {
    override val hasEvents: Boolean get() = sessions.isNotEmpty()
}
