/*
 * Picks a label style for a SessionStatus. A style passed in by the caller is returned as it is;
 * otherwise theme colours are chosen by the kind of status, and the border is null.
 */
package sessions.badges

import androidx.compose.ui.graphics.Color

import app.theme.ThemePalette
import com.albelix.v2.sessions.model.MFAStatusLabelStyle

class StatusLabelResolver : StatusStyle {
    override fun resolve(
        status: SessionStatus,
        theme: ThemePalette,
        style: MFAStatusLabelStyle?
    ): MFAStatusLabelStyle {
        if (style != null) return style

        // With no else branch, this when must name every SessionStatus kind. NoSessionStatus and
        // CustomStatus get transparent colours.
        val backgroundColor = when (status) {
        NoSessionStatus -> Color.Transparent
        is BookedStatus, is AvailableStatus -> Color(theme.secondary.successBackground())
        is FullStatus -> Color(theme.status.alert.background)
        is ChangedStatus,
        is OnAlertListStatus,
        is InCartStatus,
        is UnpaidStatus -> Color(theme.status.warning.background)
        is CustomStatus -> Color.Transparent
      }

      // Uses the same grouping of kinds as the background, with the status content tones.
      val contentColor = when (status) {
        NoSessionStatus -> Color.Transparent
        is BookedStatus, is AvailableStatus -> Color(theme.status.success.content)
        is FullStatus -> Color(theme.status.alert.content)
        is ChangedStatus,
        is OnAlertListStatus,
        is InCartStatus,
        is UnpaidStatus -> Color(theme.status.warning.content)
        is CustomStatus -> Color.Transparent
      }

        return MFAStatusLabelStyle(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            borderColor = null
        )
    }
}
