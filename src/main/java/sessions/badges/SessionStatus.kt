package sessions.badges

/**
 * Booking status of a session as a badge shows it; NoSessionStatus shows nothing.
 */
sealed class SessionStatus

object NoSessionStatus : SessionStatus() {
    override fun toString() = "NoSessionStatus"
}
