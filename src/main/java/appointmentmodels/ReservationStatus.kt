@file:JvmName("ReservationStatus")

package appointmentmodels

import booking.ScheduleStatus
import com.albelix.mfClass.model.MFReservation

/** The member's status on the appointment of this reservation; UNBOOKED without one. */
fun MFReservation?.toAppointmentBookingStatus(): ScheduleStatus =
    ScheduleStatus.from(this?.v2ReservationDetailStatus)
