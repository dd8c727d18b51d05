package com.albelix.v2.sessions.model

/**
 * Month of calendar data that holds its days in the order days lists them.
 */
interface MFACalendarDataProtocol {

    val days: List<MFACalendarDayDataProtocol>

    val id: Int

    val month: String
}
