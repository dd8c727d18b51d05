/*
 * Turns one schedule item into the flat BookingCard that the bookings list draws: date-tile text,
 * start time, rounded-up duration, service and location names, navigation flag and a coloured
 * status badge. toCard takes one of two paths. Items with no start time get a card with empty
 * date, time and location fields and a neutral badge; dated items get every field filled. Badge
 * colours are read from ThemeManager's current theme on each call, and API hex colours win where
 * they are given. Both paths end in the local finish helper, which stamps the booking type and,
 * for appointments only, passes the card to BookingCardMapper for ISO date-times.
 */
package com.albelix.v2.mybookings.data

import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import bookingcard.AttendedBadge
import bookingcard.BookedBadge
import bookingcard.BookingBadge
import bookings.BookingCard
import bookingcard.BookingStatusBadge
import bookings.BookingType
import bookingcard.CancelledBadge
import bookingcard.WaitingListBadge
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.EventDateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.theme.ThemeManager

/**
 * Maps an [MFScheduleItem] into the [BookingCard] display model.
 */
object BookingCardFactory {

    /**
     * Parses a hex colour string into an ARGB colour. Returns null when the value is null,
     * blank, or unparseable so the caller can fall back to a default style.
     */
    private fun parseHexColor(hex: String?): Int? {
        // Null and whitespace are treated alike. A leading # is removed and then added back, so
        // values with and without the # reach parseColor in the same form.
        val cleaned = (hex ?: "").trim().removePrefix("#")
        if (cleaned.isEmpty()) return null
        return try {
            // parseColor throws IllegalArgumentException for an unknown colour; catching it turns
            // a bad value into null instead of failing the whole card.
            Color.parseColor("#$cleaned")
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    /**
     * Needs the Context only for string resources and the date and duration formatters.
     */
    fun toCard(context: Context, item: MFScheduleItem): BookingCard {
        // Resolved once here and used by finish on both paths below.
        val bookingType = BookingType.from(item.bookingType)

        // Sets the booking type and, for appointments, the ISO start/end date-times.
        fun finish(card: BookingCard): BookingCard {
            // copy keeps every other field. Appointments then also get eventStartDateTime and
            // eventEndDateTime from BookingCardMapper, using the site time zone.
            val typed = card.copy(bookingType = bookingType)
            return if (bookingType == BookingType.APPOINTMENT) {
                BookingCardMapper.toCard(item, typed)
            } else {
                typed
            }
        }

        // Items without a start time get a card without date, time or location text.
        if (item.startTime == null) {
            // These match the unknown style of the dated path: a neutral fill, a border equal to
            // the fill, and dark text.
            val theme = ThemeManager.getTheme()
            val unknownDefaultBg    = ComposeColor(theme.tintAndShade.neutral()).toArgb()
            val unknownDefaultText  = ComposeColor(theme.primary.dark()).toArgb()
            val unknownDefaultBorder= ComposeColor(theme.tintAndShade.neutral()).toArgb()
            // Only null falls back to the unknown label; an empty short name is kept as the title.
            val unknownStatusShortName = item.bookingStatusDisplayShortName
                ?: context.getString(R.string.mf_status_displayname_unknown)
            val badge = BookingStatusBadge(
                title  = unknownStatusShortName, // short label on card
                bgColor     = unknownDefaultBg,
                textColor   = unknownDefaultText,
                borderColor = unknownDefaultBorder
            )

            // Fall back to the id when eventId is absent.
            val reservationEventId = item.eventId
                ?.trim()
                .orEmpty()
                .ifEmpty { item.id?.trim().orEmpty() }
            // Navigation needs an event id and is off when the API sets it to false.
            val reservationDetailNavigationAvailable =
                item.detailNavigationAvailable != false && reservationEventId.isNotEmpty()

            // This card still passes through finish. An undated appointment therefore gets an
            // empty eventStartDateTime and, if endTime is set, a formatted end.
            return finish(
                BookingCard(
                    id = item.id ?: item.eventId ?: "",
                    eventId = reservationEventId,
                    detailNavigationAvailable = reservationDetailNavigationAvailable,
                    title = item.title ?: "",
                    serviceName = "",
                    location = "",
                    startTime = "",
                    duration = "",
                    dayOfWeek = "",
                    dayOfMonth = "",
                    ordinalSuffix = "",
                    month = "",
                    badge = badge,
                    activityId = item.activityId?.trim().orEmpty()
                )
            )
        }

        // Cannot be null here, because the branch above returned for a null startTime.
        val start = item.startTime!!
        val end = item.endTime
        // One zone drives the start-time text, day number, weekday and month, so all of them name
        // the same calendar day. The device zone is used when there is no site or the site has no
        // zone.
        val timeZone = item.site?.timeZone ?: TimeZone.getDefault()
        val locale = Locale.getDefault()

        val startTimeText = EventDateFormatter.format(context, start, timeZone)
        // Duration in whole minutes, rounded up. Empty string when not available.
        val durationText = if (end != null) {
            // Example: a start of 10:00:00 and an end of 11:30:30 give 5,430,000 ms. Adding 59,999
            // and dividing by 60,000 gives 91, so any part-minute counts as a whole minute. An end
            // at or before the start gives an empty string.
            val durationMs = end.time - start.time
            if (durationMs > 0L) {
                val totalMins = ((durationMs + 59_999L) / 60_000L).toInt()
                // This check keeps a non-positive minute count from reaching the formatter.
                if (totalMins > 0) DurationFormatter.formatMinutes(context, totalMins) else ""
            } else ""
        } else ""
        // Day-of-month number for the calendar tile (e.g. "26").
        val dayOfMonth = Calendar.getInstance(timeZone).also { it.time = start }.get(Calendar.DAY_OF_MONTH).toString()
        // Ordinal suffix for the day-of-month (e.g. "th" for 26, "st" for 1).
        // English-only.
        val ordinalSuffix = run {
            // Days run from 1 to 31, so mod100 equals the day. The 11..13 test comes first so that
            // 11, 12 and 13 get "th". Examples: 21 gives mod10 1 and so "st"; 23 gives "rd"; 12
            // gives "th".
            val d = dayOfMonth.toInt()
            val mod10 = d % 10
            val mod100 = d % 100
            when {
                mod100 in 11..13 -> "th"
                mod10 == 1 -> "st"
                mod10 == 2 -> "nd"
                mod10 == 3 -> "rd"
                else -> "th"
            }
        }

        // Format the start day-of-week (locale short form, e.g. "Sun") for the
        // compact date tile in the card icon.
        val startDayFmt = SimpleDateFormat("EEE", locale).also { it.timeZone = timeZone }
        // This formatter has the same zone as the Calendar above, so near midnight the weekday
        // cannot disagree with dayOfMonth.
        val startDayOfWeek = startDayFmt.format(start)

        // Format the start month (locale short form, e.g. "Jun") for the compact date tile.
        val startMonthFmt = SimpleDateFormat("MMM", locale).also { it.timeZone = timeZone }
        // The month name follows the device locale, while the ordinal suffix above is always
        // English.
        val startMonth = startMonthFmt.format(start)

        // serviceName/location = subSite/site; when only one is present it becomes the serviceName
        val subSiteName = item.subSite?.name?.trim().orEmpty()
        val siteName = item.site?.name?.trim().orEmpty()
        val (serviceName, location) = when {
            // Example: subSite "Pool" with site "Leisure Centre" gives serviceName "Pool" and
            // location "Leisure Centre". With only the site, serviceName is "Leisure Centre" and
            // location is empty. Names that are blank after trim count as absent.
            subSiteName.isNotEmpty() && siteName.isNotEmpty() -> subSiteName to siteName
            subSiteName.isNotEmpty() -> subSiteName to ""
            siteName.isNotEmpty() -> siteName to ""
            else -> "" to ""
        }

        // Prefer eventId; fall back to id.
        val reservationEventId = item.eventId
            ?.trim()
            .orEmpty()
            .ifEmpty { item.id?.trim().orEmpty() }

        // Navigation needs an event id and is off when the API sets it to false.
        val reservationDetailNavigationAvailable =
            item.detailNavigationAvailable != false && reservationEventId.isNotEmpty()

        // Each of the four badge styles uses one theme colour for both fill and border, so borders
        // blend into the fill.
        val theme = ThemeManager.getTheme()
        val attendedBg    = ComposeColor(theme.secondary.successTint()).toArgb()
        val attendedText  = ComposeColor(theme.status.success.main).toArgb()
        val attendedBorder= ComposeColor(theme.secondary.successTint()).toArgb()

        val cancelledBg   = ComposeColor(theme.secondary.alertTint()).toArgb()
        val cancelledText = ComposeColor(theme.status.alert.main).toArgb()
        val cancelledBorder= ComposeColor(theme.secondary.alertTint()).toArgb()

        val waitingBlueBg    = ComposeColor(theme.status.warning.light).toArgb()
        val waitingBlueText  = ComposeColor(theme.status.warning.main).toArgb()
        val waitingBlueBorder= ComposeColor(theme.status.warning.light).toArgb()

        val unknownBg     = ComposeColor(theme.tintAndShade.neutral()).toArgb()
        val unknownText   = ComposeColor(theme.primary.dark()).toArgb()
        val unknownBorder = ComposeColor(theme.tintAndShade.neutral()).toArgb()

        // These BadgeStyle values are used only by the API-label branch; the fixed-label branches
        // read the raw colours above directly.
        val waitingStyle = BadgeStyle(waitingBlueBg, waitingBlueText, waitingBlueBorder)
        val attendedStyle = BadgeStyle(attendedBg, attendedText, attendedBorder)
        val cancelledStyle = BadgeStyle(cancelledBg, cancelledText, cancelledBorder)
        val unknownStyle = BadgeStyle(unknownBg, unknownText, unknownBorder)

        val reservation = item.reservation
        // Badge precedence: a non-blank API label first, then attendance, then a cancelled event,
        // then the booking status.
        val badge: BookingBadge = run {
            val nsri = reservation?.sessionStatusNew
            val apiLabel = nsri?.label
                ?.trim()
                .orEmpty()
            // A blank or missing label skips this branch entirely, even when style info is
            // present.
            if (apiLabel.isNotEmpty()) {
                // Colours from the API's style info win; otherwise the style follows
                // attendance and booking status.
                val styleInfo = nsri?.newStyleInfo
                val effectiveStyle = when {
                    // attended == true picks the attended style whatever bookingStatus says; null
                    // or false falls through to the status.
                    reservation?.attended == true -> attendedStyle
                    else -> when (item.bookingStatus) {
                        BookingStatus.CANCELLED -> cancelledStyle
                        BookingStatus.WAITING_LIST -> waitingStyle
                        BookingStatus.BOOKED -> attendedStyle
                        else -> unknownStyle
                    }
                }
                // Each colour is parsed on its own. A valid bgColor with an invalid textColor
                // therefore gives the API fill with the style's text colour.
                val bg     = parseHexColor(styleInfo?.bgColor)    ?: effectiveStyle.backgroundColor
                val fg     = parseHexColor(styleInfo?.textColor)  ?: effectiveStyle.textColor
                // Without a border colour from the API the border matches the fill.
                val border = parseHexColor(styleInfo?.borderColor) ?: bg
                BookingStatusBadge(apiLabel, bg, fg, border)
            } else if (reservation?.attended == true) {
                // Attendance wins over the booking status.
                AttendedBadge(title = context.getString(R.string.mf_event_attended), bgColor = attendedBg, textColor = attendedText, borderColor = attendedBorder)
            } else when {
                // A cancelled event outranks any booking status, so a booked place on a cancelled
                // event shows the cancelled badge. Its title is the short name when non-blank,
                // else the cancelled string.
                item.eventStatus == EventStatus.CANCELLED -> CancelledBadge(title = item.bookingStatusDisplayShortName?.trim().orEmpty().ifEmpty { context.getString(R.string.mf_status_display_cancelled) }, bgColor = cancelledBg, textColor = cancelledText, borderColor = cancelledBorder)
                else -> when (item.bookingStatus) {
                    BookingStatus.CANCELLED -> CancelledBadge(title = item.bookingStatusDisplayShortName?.trim().orEmpty().ifEmpty { context.getString(R.string.mf_status_display_cancelled) }, bgColor = cancelledBg, textColor = cancelledText, borderColor = cancelledBorder)
                    // Waiting list always shows the fixed resource string and ignores the API
                    // short name.
                    BookingStatus.WAITING_LIST -> WaitingListBadge(title = context.getString(R.string.bl_status_listdisplayname_booked_on_waiting_list), bgColor = waitingBlueBg, textColor = waitingBlueText, borderColor = waitingBlueBorder)
                    // Booked uses the attended colours, and a non-blank short name wins over the
                    // success title.
                    BookingStatus.BOOKED -> BookedBadge(title = item.bookingStatusDisplayShortName?.trim().orEmpty().ifEmpty { context.getString(R.string.mf_booking_success_title) }, bgColor = attendedBg, textColor = attendedText, borderColor = attendedBorder)
                    // This group includes ATTENDED. A status of ATTENDED without
                    // reservation.attended set lands here, with neutral colours and, when there is
                    // no short name, the unbooked label.
                    BookingStatus.NONE, BookingStatus.NO_SHOW, BookingStatus.DID_NOT_ATTEND, BookingStatus.LATE_CANCELLED, BookingStatus.LATE_CANCELLED_DNA, BookingStatus.ATTENDED ->
                        if (item.bookingStatusDisplayShortName?.trim()
                                .orEmpty()
                                .isNotEmpty()
                        ) BookingStatusBadge(title = item.bookingStatusDisplayShortName?.trim().orEmpty(), bgColor = unknownBg, textColor = unknownText, borderColor = unknownBorder)
                        else BookingStatusBadge(
                            title = context.getString(R.string.mf_status_displayname_unbooked),
                            bgColor = unknownBg,
                            textColor = unknownText,
                            borderColor = unknownBorder
                        )
                    // These statuses (NO_LIST, UNKNOWN_STATUS, PENDING and the rest) show the API
                    // short name when present, else the unknown label.
                    else ->
                        if (item.bookingStatusDisplayShortName?.trim()
                                .orEmpty()
                                .isNotEmpty()
                        ) BookingStatusBadge(title = item.bookingStatusDisplayShortName?.trim().orEmpty(), bgColor = unknownBg, textColor = unknownText, borderColor = unknownBorder)
                        else BookingStatusBadge(
                            title = context.getString(R.string.mf_status_displayname_unknown),
                            bgColor = unknownBg,
                            textColor = unknownText,
                            borderColor = unknownBorder
                        )
                }
            }
        }

        // id and eventId follow the same rules as the undated card, so both paths key items alike.
        val base = BookingCard(
            id = item.id ?: item.eventId ?: "",
            eventId = reservationEventId,
            detailNavigationAvailable = reservationDetailNavigationAvailable,
            title = item.title ?: "",
            serviceName = serviceName,
            location = location,
            startTime = startTimeText,
            duration = durationText,
            dayOfWeek = startDayOfWeek,
            dayOfMonth = dayOfMonth,
            ordinalSuffix = ordinalSuffix,
            month = startMonth,
            badge = badge,
            activityId = item.activityId?.trim().orEmpty()
        )
        // finish runs last, so only bookingType and the appointment ISO fields are added to the
        // finished card.
        return finish(base)
    }
}
