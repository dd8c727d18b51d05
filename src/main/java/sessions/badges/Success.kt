/*
 * Carries any nullable payload as a SessionResult subtype.
 */
package sessions.badges

data class Success(val data: Any?) : SessionResult()
