/*
 * A month's id and label with its days, exposed through MFACalendarDataProtocol. The days may be
 * any MFACalendarDayDataProtocol.
 */
package com.albelix.v2.trialoffers.ui

import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class WelvaNorCalendarMonth(
    override val id: Int,
    override val month: String,
    override val days: List<MFACalendarDayDataProtocol>
) : MFACalendarDataProtocol
