package appointmentmodel

/**
 * The arguments of the appointment detail route, sent along it as JSON: the booked appointment,
 * its appointment type (the service it books), its times and the session event behind it.
 */
data class AppointmentDetailArgs(
    val bookingId: String? = null,
    val appointmentType: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val eventId: String? = null
) {
    /** The booked appointment's id. */
    val appointmentId: String? get() = bookingId

    /** The service the appointment books: its appointment type. */
    val serviceId: String? get() = appointmentType
    val appointmentTypeId: String? get() = appointmentType
}
