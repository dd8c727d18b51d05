/*
 * A calendar day's id, label, weekday and event flag, exposed through MFACalendarDayDataProtocol.
 */
package com.albelix.v2.trialoffers.ui

import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class WelvaNorCalendarDay(
    override val id: Int,
    override val day: String,
    override val dayOfWeek: String,
    override val hasEvents: Boolean
) : MFACalendarDayDataProtocol
