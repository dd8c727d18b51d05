/*
 * Turns an availability or session key into a badge style drawn from the theme palette. Keys fall
 * into four colour families: success (secondary.successTint01 with status.success.dark text),
 * alert (secondary.alertTint01 with status.alert.dark), warning (status.warning.lighter with
 * status.warning.dark) and info (secondary.infoTint02 with status.info.dark). In every branch the
 * border equals the background, so the outline blends into the fill. ScheduleStatusMapper passes
 * the results of availabilityStatusOf and sessionStatusOf here when the server gives no usable
 * colours.
 */
package sessions.badges

import androidx.compose.ui.graphics.Color

import app.theme.ThemePalette
import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/**
 * The receiver is the palette in use, and each call wraps its raw entries in new Compose Color
 * values, so the result follows whichever palette the caller passes.
 */
fun ThemePalette.badgeLabelStyleFor(key: AvailabilityStatus): MFAStatusLabelStyle {
    var background: Color
    var content: Color
    var border: Color
    // There is no else branch, and the three vars are definitely assigned only because every key
    // has a branch. A new AvailabilityStatus key therefore needs a branch here, or the function
    // stops compiling.
    when (key) {
        // Success family, shared with BOOKED, ATTENDED and PARTICIPATION.
        AvailabilityStatus.AVAILABLE -> {
            background = Color(secondary.successTint01)
            content = Color(status.success.dark)
            border = Color(secondary.successTint01)
        }

        // Alert family, shared by every cancellation variant and BOOKED_NO_SHOW_UP.
        AvailabilityStatus.FULL -> {
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }

        AvailabilityStatus.WAITLISTED -> {
            background = Color(status.warning.lighter)
            content = Color(status.warning.dark)
            border = Color(status.warning.lighter)
        }

        // WAITLIST comes from availabilityStatusOf and WAITLISTED from sessionStatusOf. Both
        // render the same as TENTATIVE and NOTIFIED, in the warning family.
        AvailabilityStatus.WAITLIST -> {
            background = Color(status.warning.lighter)
            content = Color(status.warning.dark)
            border = Color(status.warning.lighter)
        }

        AvailabilityStatus.TENTATIVE -> {
            background = Color(status.warning.lighter)
            content = Color(status.warning.dark)
            border = Color(status.warning.lighter)
        }

        AvailabilityStatus.CANCELLED -> {
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }
        AvailabilityStatus.BOOKED -> {
            background = Color(secondary.successTint01)
            content = Color(status.success.dark)
            border = Color(secondary.successTint01)
        }

        AvailabilityStatus.BOOKED_NO_SHOW_UP ->{
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }

        AvailabilityStatus.ATTENDED -> {
            background = Color(secondary.successTint01)
            content = Color(status.success.dark)
            border = Color(secondary.successTint01)
        }

        // Info family, shared only with CHECKED_IN.
        AvailabilityStatus.CHANGED -> {
            background = Color(secondary.infoTint02)
            content = Color(status.info.dark)
            border = Color(secondary.infoTint02)
        }

        AvailabilityStatus.CANCELLED_BY_CENTER -> {
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }

        AvailabilityStatus.NOTIFIED -> {
            background = Color(status.warning.lighter)
            content = Color(status.warning.dark)
            border = Color(status.warning.lighter)
        }

        AvailabilityStatus.CHECKED_IN -> {
            background = Color(secondary.infoTint02)
            content = Color(status.info.dark)
            border = Color(secondary.infoTint02)
        }

        AvailabilityStatus.CANCELLED_NO_PRIVILEGE -> {
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }

        AvailabilityStatus.PARTICIPATION -> {
            background = Color(secondary.successTint01)
            content = Color(status.success.dark)
            border = Color(secondary.successTint01)
        }

        AvailabilityStatus.CANCELLED_BY_USER_TOO_LATE -> {
            background = Color(secondary.alertTint01)
            content = Color(status.alert.dark)
            border = Color(secondary.alertTint01)
        }
    }

    // borderColor is always set here, unlike StatusLabelResolver, which leaves it null.
    return MFAStatusLabelStyle(
        backgroundColor = background,
        contentColor = content,
        borderColor = border
    )
}
