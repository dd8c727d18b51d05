package app.appointments

import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * One bookable slot of an appointment type, as the appointment list returns it; times are ISO
 * local date-times as AppointmentTimeParser reads them; allowedActions are the buttons that book it.
 */
data class AppointmentItem(
    val slotId: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val allowedActions: List<MFEventScheduleButtons>? = null
)
