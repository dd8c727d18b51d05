package com.albelix.v2.utility

import android.content.Context
import com.albelix.lambethcouncil.R

/**
 * A session's length for the schedule and booking cards: 45 gives "45 min", 90 gives "1 h 30 min".
 */
object DurationFormatter {
    @JvmStatic
    fun formatMinutes(context: Context, minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0 -> context.getString(R.string.duration_minutes, rest)
            rest == 0 -> context.getString(R.string.duration_hours, hours)
            else -> context.getString(R.string.duration_hours_minutes, hours, rest)
        }
    }
}
