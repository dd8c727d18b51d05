/*
 * Extension functions that flatten appointment models into Map<String, Any?> detail maps, matching
 * the details parameter of AppointmentEventLogger. Every map sets price to 0. Ids pass through
 * parseIdValue, so numeric ids become Long and others stay strings. Booking maps add screenSource,
 * cancel maps report bookingId instead of serviceId, and slot list maps use date bounds instead of
 * times.
 */
package app.appointment.events

import app.appointment.model.AppointmentBooking
import appointmentmodel.AppointmentDetailArgs
import app.appointment.model.AppointmentSlot
import model.AppointmentType

// Numeric ids are reported as Long, anything else as the original string
private fun String?.parseIdValue(): Any? = this?.toLongOrNull() ?: this

// ── Booking event details (with price + instructor) ──

fun AppointmentBooking.toBookingEventDetails(
    appointmentTypeId: String,
    screenSource: AppointmentScreen
): Map<String, Any?> {
    // A blank or null title becomes "", so "name" is never null here. For example,
    // appointmentTypeId "42" gives serviceId 42L, while "A-7" stays "A-7".
    return mapOf(
        "serviceId" to appointmentTypeId.parseIdValue(),
        "name" to title.takeIf { !it.isNullOrBlank() }.orEmpty(),
        "instructorId" to leader?.id,
        "instructorName" to leader?.name,
        "price" to 0,
        "startTime" to startTime,
        "endTime" to endTime,
        "screenSource" to screenSource.value
    )
}

/**
 * Yields exactly the same keys and value rules as the AppointmentBooking version, only built from
 * a slot and taking its parameters in the opposite order.
 */
fun AppointmentSlot.toBookingEventDetails(
    screenSource: AppointmentScreen,
    appointmentTypeId: String
): Map<String, Any?> {
    return mapOf(
        "serviceId" to appointmentTypeId.parseIdValue(),
        "name" to title.takeIf { !it.isNullOrBlank() }.orEmpty(),
        "instructorId" to leader?.id,
        "instructorName" to leader?.name,
        "price" to 0,
        "startTime" to startTime,
        "endTime" to endTime,
        "screenSource" to screenSource.value
    )
}

// ── Detail event details ──

fun AppointmentBooking.toDetailEventDetails(
    appointmentTypeId: String
): Map<String, Any?> {
    // This is the same map as the booking details minus screenSource.
    return mapOf(
        "serviceId" to appointmentTypeId.parseIdValue(),
        "name" to title.takeIf { !it.isNullOrBlank() }.orEmpty(),
        "instructorId" to leader?.id,
        "instructorName" to leader?.name,
        "price" to 0,
        "startTime" to startTime,
        "endTime" to endTime
    )
}

// ── Cancel event details (reservation requestId as bookingId) ──

fun AppointmentBooking.toCancelEventDetails(
    bookingIdFallback: String
): Map<String, Any?> {
    // The reservation's requestId wins, and the fallback is used when either the reservation or
    // its requestId is null. For example, requestId "9001" gives bookingId 9001L whatever the
    // fallback is.
    val resolvedBookingId = reservation?.requestId ?: bookingIdFallback
    return mapOf(
        "bookingId" to resolvedBookingId.parseIdValue(),
        "name" to title.takeIf { !it.isNullOrBlank() }.orEmpty(),
        "instructorId" to leader?.id,
        "instructorName" to leader?.name,
        "price" to 0,
        "startTime" to startTime,
        "endTime" to endTime
    )
}

// ── Detail event details without name or instructor ──

fun AppointmentDetailArgs.toDetailEventDetails(): Map<String, Any?> {
    // The args carry no title or leader, so fixed "" and null values keep the key set identical to
    // the AppointmentBooking detail map.
    return mapOf(
        "serviceId" to appointmentTypeId.parseIdValue(),
        "name" to "",
        "instructorId" to null,
        "instructorName" to null,
        "price" to 0,
        "startTime" to startTime,
        "endTime" to endTime
    )
}

// ── Slot list event details ──

fun AppointmentType.toSlotListEventDetails(
    startDate: String,
    endDate: String
): Map<String, Any?> {
    // Here id is nullable, so serviceId is null when id is null. displayName is passed through
    // as-is, without the blank-to-empty handling used elsewhere. There are no instructor keys.
    return mapOf(
        "serviceId" to id?.parseIdValue(),
        "name" to displayName,
        "price" to 0,
        "startDate" to startDate,
        "endDate" to endDate
    )
}
