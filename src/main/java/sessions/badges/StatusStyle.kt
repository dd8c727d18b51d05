package sessions.badges

import app.theme.ThemePalette
import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/** Gives the label style of a session status, preferring the style the session brings. */
interface StatusStyle {
    fun resolve(status: SessionStatus, theme: ThemePalette, style: MFAStatusLabelStyle?): MFAStatusLabelStyle
}
