package com.albelix.v2.utility

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import java.util.TimeZone

/**
 * A session's start or end time as the device shows times (12 or 24 hour), in the time zone of
 * the session's site when it has one. No date gives "".
 */
object EventDateFormatter {
    @JvmStatic
    fun format(context: Context, date: Date?, timeZone: TimeZone?): String {
        if (date == null) return ""
        val format = DateFormat.getTimeFormat(context)
        if (timeZone != null) {
            format.timeZone = timeZone
        }
        return format.format(date)
    }

    @JvmStatic
    fun format(context: Context, date: Date?, timeZoneId: String?): String =
        format(context, date, timeZoneId?.let { TimeZone.getTimeZone(it) })
}
