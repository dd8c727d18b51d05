package app.appointment.model

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFReservation
import com.albelix.mfClass.model.MFScheduleItemLeader

/**
 * One appointment as its detail request returns it, with the member's reservation and the
 * buttons that book or cancel it.
 */
data class AppointmentBooking(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imgURL: String? = null,
    val category: String? = null,
    val locationName: String? = null,
    val siteName: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val durationMinutes: Int? = null,
    val leader: MFScheduleItemLeader? = null,
    val reservation: MFReservation? = null,
    val scheduleButtons: List<MFEventScheduleButtons>? = null,
    val result: AppointmentBookingResult? = null
) {
    /**
     * The location shown on the detail screen: the location's name, else the site's.
     */
    fun displayLocationName(): String? = locationName?.takeIf { it.isNotBlank() } ?: siteName
}

/** The detail request's result: the actions the member may take on the appointment. */
data class AppointmentBookingResult(val allowedActions: List<MFEventScheduleButtons>? = null)
