package appointmentdata

import app.appointments.AppointmentItem

/**
 * The bookable slots of one appointment type, as appointments/list/{appointmentTypeId} answers:
 * {"slots": [{"slotId", "startTime", "endTime", "allowedActions": [...]}]}.
 */
data class AppointmentListResponse(
    val slots: List<AppointmentItem>? = null
)
