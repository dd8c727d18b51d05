/*
 * Supplies the ISO-8601 start and end strings for appointment cards. BookingCardFactory calls
 * toCard after the rest of the card is built, and only the two date fields change.
 */
package com.albelix.v2.mybookings.data

import bookings.BookingCard
import com.albelix.mfClass.model.MFScheduleItem
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

/**
 * Adds the ISO-8601 start and end date-times, in the item's site time zone, to a [BookingCard].
 */
object BookingCardMapper {

    private fun formatIso(date: Date?, zone: TimeZone): String {
        if (date == null) return ""
        // The offset comes from the zone's rules at that instant, so daylight-saving dates carry
        // their own offset; a null date gives an empty string.
        return date.toInstant()
            .atZone(zone.toZoneId())
            .toOffsetDateTime()
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    fun toCard(item: MFScheduleItem, card: BookingCard): BookingCard {
        val zone = item.site?.timeZone ?: TimeZone.getDefault()
        val startIso = formatIso(item.startTime, zone)
        val endIso = formatIso(item.endTime, zone)
        return card.copy(
            eventStartDateTime = startIso,
            eventEndDateTime = endIso,
        )
    }
}
