package sessions.badges

/**
 * The state a session's badge shows: what can still be done (AVAILABLE, WAITLIST, FULL) or where
 * the member's booking stands (BOOKED, WAITLISTED, ATTENDED, the cancellations...).
 */
enum class AvailabilityStatus {
    AVAILABLE,
    FULL,
    WAITLIST,
    WAITLISTED,
    BOOKED,
    BOOKED_NO_SHOW_UP,
    ATTENDED,
    PARTICIPATION,
    CHECKED_IN,
    TENTATIVE,
    NOTIFIED,
    CHANGED,
    CANCELLED,
    CANCELLED_BY_CENTER,
    CANCELLED_BY_USER_TOO_LATE,
    CANCELLED_NO_PRIVILEGE,
}
