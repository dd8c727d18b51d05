package app.appointments

import app.mfa.ui.MFASlotCardContent
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.appointments.ui.subviews.MFAClassCalendarSlotProtocol

/**
 * One bookable slot of an appointment type, as the appointment list returns it; times are ISO
 * local date-times as AppointmentTimeParser reads them; allowedActions are the buttons that book it.
 */
data class AppointmentItem(
    val slotId: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val allowedActions: List<MFEventScheduleButtons>? = null
) : MFAClassCalendarSlotProtocol {
    override val id: String? get() = slotId

    /** The slot card's content: the start as [formatStartTime] writes it, under the type's name [title]. */
    fun toMFASlotCardContent(formatStartTime: (String?) -> String, title: String): MFASlotCardContent =
        MFASlotCardContent(formatStartTime(startTime), null, title, null, null, "", false, false, null)
}
