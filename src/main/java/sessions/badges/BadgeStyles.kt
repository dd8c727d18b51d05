package sessions.badges

import androidx.compose.ui.graphics.Color

import app.theme.ThemePalette
import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/**
 * Border always equals background, so the label shows no distinct outline. Success statuses
 * (AVAILABLE, BOOKED, ATTENDED, PARTICIPATION) use green tones; every cancelled or full state uses
 * alert; waitlist, tentative and notified use warning; CHANGED and CHECKED_IN use info.
 */
fun ThemePalette.badgeLabelStyleFor(key: AvailabilityStatus): MFAStatusLabelStyle {
    var background: Color
    var content: Color
    var border: Color
    when (key) {
        AvailabilityStatus.AVAILABLE -> {
            background = Color(secondary.successBackground())
            content = Color(status.success.content)
            border = Color(secondary.successBackground())
        }

        // Full and all cancellation variants share the alert colours, so they look the same on
        // screen.
        AvailabilityStatus.FULL -> {
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }

        // WAITLISTED, WAITLIST, TENTATIVE and NOTIFIED are indistinguishable by colour; only the
        // label text tells them apart.
        AvailabilityStatus.WAITLISTED -> {
            background = Color(status.warning.background)
            content = Color(status.warning.content)
            border = Color(status.warning.background)
        }

        AvailabilityStatus.WAITLIST -> {
            background = Color(status.warning.background)
            content = Color(status.warning.content)
            border = Color(status.warning.background)
        }

        AvailabilityStatus.TENTATIVE -> {
            background = Color(status.warning.background)
            content = Color(status.warning.content)
            border = Color(status.warning.background)
        }

        AvailabilityStatus.CANCELLED -> {
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }
        AvailabilityStatus.BOOKED -> {
            background = Color(secondary.successBackground())
            content = Color(status.success.content)
            border = Color(secondary.successBackground())
        }

        AvailabilityStatus.BOOKED_NO_SHOW_UP ->{
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }

        AvailabilityStatus.ATTENDED -> {
            background = Color(secondary.successBackground())
            content = Color(status.success.content)
            border = Color(secondary.successBackground())
        }

        // CHANGED and CHECKED_IN share the info colours.
        AvailabilityStatus.CHANGED -> {
            background = Color(secondary.infoBackground())
            content = Color(status.info.content)
            border = Color(secondary.infoBackground())
        }

        AvailabilityStatus.CANCELLED_BY_CENTER -> {
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }

        AvailabilityStatus.NOTIFIED -> {
            background = Color(status.warning.background)
            content = Color(status.warning.content)
            border = Color(status.warning.background)
        }

        AvailabilityStatus.CHECKED_IN -> {
            background = Color(secondary.infoBackground())
            content = Color(status.info.content)
            border = Color(secondary.infoBackground())
        }

        AvailabilityStatus.CANCELLED_NO_PRIVILEGE -> {
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }

        AvailabilityStatus.PARTICIPATION -> {
            background = Color(secondary.successBackground())
            content = Color(status.success.content)
            border = Color(secondary.successBackground())
        }

        AvailabilityStatus.CANCELLED_BY_USER_TOO_LATE -> {
            background = Color(secondary.alertBackground())
            content = Color(status.alert.content)
            border = Color(secondary.alertBackground())
        }
    }

    return MFAStatusLabelStyle(
        backgroundColor = background,
        contentColor = content,
        borderColor = border
    )
}
