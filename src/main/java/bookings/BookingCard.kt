package bookings

import bookingcard.BookingBadge

/**
 * One of the member's bookings as the my-bookings list shows it: what and where, the date tile,
 * its status badge, and what opening it needs (the session event, or an appointment's times).
 */
data class BookingCard(
    val id: String,
    val eventId: String,
    val detailNavigationAvailable: Boolean,
    val title: String,
    val serviceName: String,
    val location: String,
    val startTime: String,
    val duration: String,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val ordinalSuffix: String,
    val month: String,
    val badge: BookingBadge,
    val activityId: String,
    val bookingType: BookingType? = null,
    val eventStartDateTime: String = "",
    val eventEndDateTime: String = ""
) {
    /** The session event the card opens. */
    val sessionEventId: String get() = eventId

    /** An appointment's type: the activity it books. */
    val appointmentTypeId: String get() = activityId

    /** An appointment's start and end, ISO-8601 in the site's time zone. */
    val appointmentStartTime: String get() = eventStartDateTime
    val appointmentEndTime: String get() = eventEndDateTime

    /** Whether tapping the card opens its detail. */
    @JvmField
    val isClickable: Boolean = detailNavigationAvailable
}
