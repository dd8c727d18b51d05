package booking

/**
 * The member's state on an appointment, read from its reservation's detail status.
 */
enum class ScheduleStatus {
    UNBOOKED,
    BOOKED,
    WAITLISTED,
    CANCELLED;

    companion object {
        /** The status named by the server ("BOOKED", "waitlisted", ...); UNBOOKED for any other. */
        @JvmStatic
        fun from(value: String?): ScheduleStatus =
            entries.firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: UNBOOKED
    }
}
