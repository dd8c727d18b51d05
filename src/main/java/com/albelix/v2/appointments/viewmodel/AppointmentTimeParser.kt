package com.albelix.v2.appointments.viewmodel

import java.time.OffsetDateTime

/** Reads an appointment's ISO-8601 start or end time. */
object AppointmentTimeParser {
    /** Null for a missing or blank time, or one without an offset. */
    @JvmStatic
    fun parseDateTime(isoTime: String?): OffsetDateTime? {
        if (isoTime == null || isoTime.isBlank()) return null
        return runCatching { OffsetDateTime.parse(isoTime.trim()) }.getOrNull()
    }
}
