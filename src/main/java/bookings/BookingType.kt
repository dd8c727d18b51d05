package bookings

/**
 * What a booking books: an appointment (a time with a service) or a session of a class.
 */
enum class BookingType {
    MFA_APPOINTMENT_TIME,
    MFA_SESSION;

    companion object {
        /** The appointment kind under its short name. */
        @JvmField
        val APPOINTMENT = MFA_APPOINTMENT_TIME

        /** The kind the server names in a schedule item's "bookingType"; null when none is known. */
        @JvmStatic
        fun from(value: String?): BookingType? {
            val name = value?.trim()?.uppercase() ?: return null
            if (name == "APPOINTMENT") return MFA_APPOINTMENT_TIME
            if (name == "SESSION") return MFA_SESSION
            return entries.firstOrNull { it.name == name }
        }
    }
}
