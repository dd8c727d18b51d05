package days

import app.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** The day's short name in [locale], as the occupancy trend's day tabs show it ("Mon"). */
fun DayOfWeek.localizedLabel(locale: Locale): String =
    java.time.DayOfWeek.valueOf(name).getDisplayName(TextStyle.SHORT, locale)
