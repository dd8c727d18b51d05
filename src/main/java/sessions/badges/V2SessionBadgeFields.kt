package sessions.badges

import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/**
 * Status badges of a session, each paired with its label style.
 */
data class V2SessionBadgeFields(
    val status: SessionStatus?,
    val statusStyle: MFAStatusLabelStyle?,
    val sessionStatus: SessionStatus?,
    val sessionStatusStyle: MFAStatusLabelStyle?,
)
