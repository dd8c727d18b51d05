package model

/**
 * A kind of appointment a member can book (a service), as the appointment types list shows it.
 */
data class AppointmentType(
    val id: String = "",
    val displayName: String? = null
)
