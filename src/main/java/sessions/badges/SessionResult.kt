package sessions.badges

import viewstate.SessionsViewState

/** The outcome of loading sessions: nothing yet, loading, loaded (Success) or failed. */
abstract class SessionResult : SessionsViewState()

object Idle : SessionResult()

object Loading : SessionResult()

/** A failed load, as the sessions screen shows it. */
typealias Error = SessionsViewState.Error

/** The badges of a session (see V2SessionBadgeFields). */
typealias SessionBadgeSet = V2SessionBadgeFields
