package com.albelix.v2.appointments.ui.subviews

/** A slot that a day page of the slots screens lists (a trial offer's or an appointment type's), keyed by its id. */
interface MFAClassCalendarSlotProtocol {
    val id: String?
}
