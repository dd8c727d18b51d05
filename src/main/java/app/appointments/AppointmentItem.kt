package app.appointments

/**
 * One bookable slot of an appointment type, as the appointment list returns it; times are ISO
 * local date-times as AppointmentTimeParser reads them.
 */
data class AppointmentItem(
    val slotId: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
)
