package com.albelix.v2.mybookings.data

import com.albelix.module.MFBookingModule
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date ranges for the booking lists:
 *   Past     = today - pastMidnightDays → today
 *   Upcoming = today → today + untilMidnightDays
 */
object BookingDateRanges {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val utcFormat: ThreadLocal<SimpleDateFormat> =
        ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    /**
     * Despite the name, no time zone is set on the formatter, so it uses the JVM default zone.
     */
    fun formatUtc(date: Date): String = utcFormat.get().format(date)

    /** (from, to) date strings for the past window. Default 14 days when [module] is null or its value is not positive. */
    fun pastRange(module: MFBookingModule?): Pair<String, String> {
        // Non-positive or missing values fall back to 14, so the window never reverses or
        // collapses.
        val days = (module?.pastMidnightDays?.takeIf { it > 0 }) ?: 14
        val today = Date()
        val calendar = Calendar.getInstance().apply {
            time = today
            // Calendar addition handles month and year rollover, e.g. 14 days before 5 March gives
            // 19 or 20 February.
            add(Calendar.DAY_OF_MONTH, -days)
        }
        return formatUtc(calendar.time) to formatUtc(today)
    }

    /** (from, to) date strings for the upcoming window. Default 730 days when [module] is null or its value is not positive. */
    fun upcomingRange(module: MFBookingModule?): Pair<String, String> {
        // Non-positive or missing values fall back to 730 days, about two years ahead.
        val days = (module?.untilMidnightDays?.takeIf { it > 0 }) ?: 730
        val today = Date()
        val calendar = Calendar.getInstance().apply {
            time = today
            add(Calendar.DAY_OF_MONTH, days)
        }
        return formatUtc(today) to formatUtc(calendar.time)
    }
}
