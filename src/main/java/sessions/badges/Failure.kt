/*
 * Carries a Throwable as a SessionResult subtype, with data-class equality and copy.
 */
package sessions.badges

data class Failure(val error: Throwable) : SessionResult()
