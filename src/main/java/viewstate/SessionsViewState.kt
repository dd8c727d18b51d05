package viewstate

/**
 * The state of the sessions screen (see sessions.badges.SessionResult for nothing yet, loading and
 * loaded); a failed load is an [Error].
 */
abstract class SessionsViewState {
    data class Error(val error: Throwable) : SessionsViewState()
}
