/*
 * Builds one cart display row from a cart entry and derives a combined date and time label from
 * its parts. mapCartListItem returns null when the entry has no details. When a start date exists,
 * it formats weekday, day, ordinal suffix, month and the time plus duration in the details' time
 * zone, or the device zone if that is missing. Otherwise it keeps the details' own time text. The
 * dateTime getter rebuilds a label from those fields and cuts the duration off at " •", so it
 * relies on the separator the mapper writes.
 */
package app.cart

import com.albelix.mfClass.model.CartEntry
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.myfitapplib.App
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.EventDateFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Model for a single row in the cart UI.
 */

data class CartItemModel(
        val id: String,
        val title: String,
        val location: String?,
        val timeAndDuration: String?,
        val dateWeekday: String?,
        val dateDay: String?,
        val dateDaySuffix: String?,
        val dateMonth: String?,
        val price: String,
        val priceAmount: Double?,
        val imageUrl: String?,
        val slotReference: String?,
        val detailNavigationItemId: String?,
        @JvmField val detailNavigationAvailable: Boolean,
        val removeAction: MFEventScheduleButtons?
) {
    /**
     * Blank or null parts are skipped. With weekday "Mon", day "3", suffix "rd", month "Mar" and
     * timeAndDuration "10:00 • 1h", the result is "Mon 3rd Mar · 10:00".
     */
    val dateTime: String
        get() {
            val dateSegment = buildString {
                dateWeekday?.takeIf { it.isNotBlank() }?.let {
                    append(it)
                    append(' ')
                }
                dateDay?.takeIf { it.isNotBlank() }?.let {
                    append(it)
                    // The suffix is appended only after a day, so a suffix without a day never
                    // appears.
                    dateDaySuffix?.takeIf { it.isNotBlank() }?.let { suffix ->
                        append(suffix)
                    }
                }
                dateMonth?.takeIf { it.isNotBlank() }?.let {
                    // The space is added only when something comes before the month. The weekday's
                    // own trailing space is removed by the trim when nothing follows it.
                    if (isNotEmpty()) {
                        append(' ')
                    }
                    append(it)
                }
            }.trim()

            // Only the time part, without the appended duration.
            val timeSegment = timeAndDuration
                ?.substringBefore(" •")
                ?.trim()
                .orEmpty()

            // Either segment can stand alone. When both are empty the label is an empty string,
            // not null.
            return when {
                dateSegment.isNotEmpty() && timeSegment.isNotEmpty() -> {
                    "$dateSegment · $timeSegment"
                }
                dateSegment.isNotEmpty() -> dateSegment
                timeSegment.isNotEmpty() -> timeSegment
                else -> ""
            }
        }

    val subtitle: String?
        get() = location

    companion object {
        fun mapCartListItem(item: CartEntry, indexFallback: Int): CartItemModel? {
            val details = item.details ?: return null

            // The id falls back from entry id to reference to navigation id, and finally to the
            // row index, so every row gets a non-blank id.
            val id = item.id?.takeIf { it.isNotBlank() }
                ?: item.reference?.takeIf { it.isNotBlank() }
                ?: details.detailNavigationItemId?.takeIf { it.isNotBlank() }
                ?: "line-$indexFallback"

            var dateWeekday: String? = null
            var dateDay: String? = null
            var dateDaySuffix: String? = null
            var dateMonth: String? = null
            var timeAndDuration: String? = null
            val zone = details.timeZone ?: TimeZone.getDefault()
            val locale = Locale.getDefault()
            val startDate = details.startDate
            val endDate = details.endDate
            // A zero or negative duration counts as absent.
            var parsedDuration: Int? = details.durationMinutes?.takeIf { it > 0 }
            if (startDate != null) {
                val calendar = Calendar.getInstance(zone).apply { time = startDate }
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                dateDay = day.toString()
                // Only the listed days match, so 11, 12 and 13 get "th".
                val suffix = when (day) {
                    1, 21, 31 -> "st"
                    2, 22 -> "nd"
                    3, 23 -> "rd"
                    else -> "th"
                }
                dateDaySuffix = suffix
                dateWeekday = java.text.SimpleDateFormat("EEE", locale).apply { timeZone = zone }.format(startDate)
                dateMonth = java.text.SimpleDateFormat("MMM", locale).apply { timeZone = zone }.format(startDate)
                timeAndDuration = EventDateFormatter.format(App.getContext(), startDate, zone)
                // A positive span between start and end takes precedence over the given duration.
                val endDuration = endDate
                    ?.let { TimeUnit.MILLISECONDS.toMinutes(it.time - startDate.time) }
                    ?.takeIf { it > 0 }
                    ?.toInt()
                // A start of 10:00 and an end of 11:30 give 90, which replaces durationMinutes. An
                // end at or before the start gives 0 or less, which is dropped, so the given
                // duration stays.
                if (endDuration != null) {
                    parsedDuration = endDuration
                }
                val durationText = parsedDuration?.let { DurationFormatter.formatMinutes(App.getContext(), it) }
                // The duration is appended only when the formatter returns visible text. Otherwise
                // the plain time remains.
                if (durationText?.isNotBlank() == true) {
                    timeAndDuration = listOf(timeAndDuration, durationText).joinToString(" • ")
                }
            } else {
                // Without a start date, all date parts stay null. Blank text is turned into null,
                // so dateTime falls back to an empty string.
                timeAndDuration = details.timeAndDurationText()
                if (timeAndDuration.isNullOrBlank()) {
                    timeAndDuration = null
                }
            }

            // A blank title becomes "Item", a missing price becomes an empty string, and imageUrl
            // is always null here.
            return CartItemModel(
                id = id,
                title = details.title?.takeIf { it.isNotBlank() } ?: "Item",
                location = details.location?.takeIf { it.isNotBlank() },
                timeAndDuration = timeAndDuration,
                dateWeekday = dateWeekday,
                dateDay = dateDay,
                dateDaySuffix = dateDaySuffix,
                dateMonth = dateMonth,
                price = details.price?.takeIf { it.isNotBlank() }.orEmpty(),
                priceAmount = details.priceAmount,
                imageUrl = null,
                slotReference = item.reference?.takeIf { it.isNotBlank() },
                detailNavigationItemId = details.detailNavigationItemId?.takeIf { it.isNotBlank() },
                detailNavigationAvailable = details.detailNavigationAvailable == true,
                removeAction = item.removeAction
            )
        }
    }
}
