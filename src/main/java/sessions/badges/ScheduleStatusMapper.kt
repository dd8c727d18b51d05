/*
 * Derives badge texts and styles for a schedule item. availabilityStatusOf and sessionStatusOf
 * reduce the reservation, booking and event state to an AvailabilityStatus key, which
 * badgeLabelStyleFor turns into theme colours. badgeLabelText and toLabelStyle read text and
 * colours supplied by the server. The public mapV2SessionBadges uses those server badges when
 * reservation.isBadgeConfigFromServer is true, and otherwise builds badges from display strings.
 * In both cases it then moves a lone session badge into the primary slot.
 */
package sessions.badges

import app.theme.ThemeManager
import app.theme.ThemePalette
import colors.toComposeColor
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.MFBookingBadges
import com.albelix.mfClass.model.MFReservation
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/**
 * The first matching branch wins, so the order matters. Example: an item that is not booked, with
 * 0 slots and a waitlist of 10 out of a capacity of 10, gives FULL at the third branch even when
 * the waitlist is enabled. With 4 of 10 it reaches the fourth branch and gives WAITLIST.
 */
fun MFScheduleItem.availabilityStatusOf(): AvailabilityStatus {
    // A missing reservation or availability block reads as FULL. attended is checked before
    // availability, so ATTENDED still shows when the block is missing.
    val reservation = reservation ?: return AvailabilityStatus.FULL
    if (reservation.attended == true) {
        return AvailabilityStatus.ATTENDED
    }

    val availability = reservation.availability ?: return AvailabilityStatus.FULL

    // A null available count is treated as 0 slots, which sends the item to the waitlist or full
    // branches.
    val remainingSlots = availability.available ?: 0
    val remainingWaitList = availability.waitlist
    val waitListCapacity = availability.waitingListCapacity

    return when {
        bookingStatus == BookingStatus.BOOKED_WAITLIST && remainingSlots > 0 -> AvailabilityStatus.AVAILABLE
        bookingStatus != BookingStatus.BOOKED && remainingSlots > 0 -> AvailabilityStatus.AVAILABLE // Still space available
        bookingStatus != BookingStatus.BOOKED && remainingWaitList != null && waitListCapacity != null &&
            waitListCapacity > 0 && remainingWaitList == waitListCapacity -> AvailabilityStatus.FULL // No space left on the waitlist
        // A booked item skips the waitlist-capacity check, so with no slots it shows WAITLIST if
        // the waitlist is enabled and FULL otherwise.
        isWaitListEnabled && remainingSlots < 1 -> AvailabilityStatus.WAITLIST
        !isWaitListEnabled && remainingSlots < 1 -> AvailabilityStatus.FULL
        isWaitListEnabled && remainingWaitList != null && remainingWaitList >= 0 -> AvailabilityStatus.WAITLIST
        else -> AvailabilityStatus.FULL
    }
}

/**
 * A cancelled event overrides any booking state. For a changed event, only the listed booking
 * statuses keep their own badge, and any other status shows CHANGED. Example: CHANGED with
 * CHECKED_IN gives CHANGED, while CHANGED with BOOKED_CONFIRMED falls through to BOOKED.
 */
fun MFScheduleItem.sessionStatusOf(): AvailabilityStatus {
    if (eventStatus == EventStatus.CANCELLED) return AvailabilityStatus.CANCELLED

    if (eventStatus == EventStatus.CHANGED) {
        when (bookingStatus) {
            BookingStatus.BOOKED, BookingStatus.WAITLISTED, BookingStatus.CANCELLED,
            BookingStatus.CHANGED, BookingStatus.NOTIFIED, BookingStatus.TENTATIVE,
            BookingStatus.BOOKED_CONFIRMED -> {
                // Fall through to the booking status mapping
            }

            else -> return AvailabilityStatus.CHANGED
        }
    }

    return when (bookingStatus) {
        BookingStatus.BOOKED -> AvailabilityStatus.BOOKED
        BookingStatus.WAITLISTED -> AvailabilityStatus.WAITLISTED
        BookingStatus.CANCELLED -> AvailabilityStatus.CANCELLED
        BookingStatus.CHANGED -> AvailabilityStatus.CHANGED
        BookingStatus.NOTIFIED -> AvailabilityStatus.NOTIFIED
        BookingStatus.TENTATIVE -> AvailabilityStatus.TENTATIVE
        BookingStatus.BOOKED_CONFIRMED -> AvailabilityStatus.BOOKED
        BookingStatus.CHECKED_IN -> AvailabilityStatus.CHECKED_IN
        // These statuses and any unlisted one all end as TENTATIVE, so they share the warning
        // colours in badgeLabelStyleFor.
        BookingStatus.BOOKED_WAITLIST, BookingStatus.BOOKED_TENTATIVE,
        BookingStatus.BOOKED_NO_SHOW_UP, BookingStatus.CANCELLED_BY_USER_TOO_LATE ->
            AvailabilityStatus.TENTATIVE
        // Statuses of the other booking screens have no schedule badge of their own.
        else -> AvailabilityStatus.TENTATIVE
    }
}


/**
 * The trimmed newUILabel is preferred. A null or whitespace-only newUILabel falls back to the
 * trimmed label, and null badges give an empty string.
 */
fun badgeLabelText(badges: MFBookingBadges?): String {
    val newUiLabel = badges?.newUILabel?.trim()
    if (!newUiLabel.isNullOrEmpty()) return newUiLabel
    return badges?.label?.trim().orEmpty()
}

/**
 * All three colours must parse. If one fails, the function returns null, so the caller falls back
 * to the theme style instead of mixing colour sources.
 */
fun MFBookingBadges.toLabelStyle(): MFAStatusLabelStyle? {
    val style = newStyleInfo ?: return null
    val backgroundColor = style.bgColor.toComposeColor() ?: return null
    val contentColor = style.textColor.toComposeColor() ?: return null
    val borderColor = style.borderColor.toComposeColor() ?: return null

    return MFAStatusLabelStyle(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        borderColor = borderColor
    )
}

/**
 * Server-configured path. A null reservation yields an all-null set, which the public overload
 * returns unchanged because there is nothing to promote.
 */
private fun MFScheduleItem.mapV2SessionBadges(
    reservation: MFReservation?,
    theme: ThemePalette
): SessionBadgeSet {
    if (reservation == null) return SessionBadgeSet(null, null, null, null)

    val availabilityLabel = badgeLabelText(reservation.availableStatus)
    // The badge is shown only when the reservation is enabled and availableStatus has non-blank
    // text.
    val availabilityBadge = if (reservation.enabled == true && reservation.availableStatus != null &&
        availabilityLabel.isNotEmpty()
    ) {
        CustomStatus(availabilityLabel)
    } else {
        null
    }
    // Server-provided colours win over the theme defaults
    val availabilityStyle = reservation.availableStatus?.toLabelStyle()
        ?: availabilityBadge?.let { theme.badgeLabelStyleFor(availabilityStatusOf()) }

    val sessionLabel = badgeLabelText(reservation.sessionStatus)
    val eventStatusLabel = eventStatusDisplayShortName?.trim().orEmpty()
    val isCancelled = eventStatus == EventStatus.CANCELLED
    // The server label comes first. The event's short name is used only for a cancelled event.
    val sessionBadge = if (sessionLabel.isNotEmpty()) {
        CustomStatus(sessionLabel)
    } else if (isCancelled && eventStatusLabel.isNotEmpty()) {
        CustomStatus(eventStatusLabel)
    } else {
        null
    }
    // The theme fallback applies only when a badge exists, and it is keyed by sessionStatusOf.
    val sessionStyle = reservation.sessionStatus?.toLabelStyle()
        ?: sessionBadge?.let { theme.badgeLabelStyleFor(sessionStatusOf()) }

    // status can be null while statusStyle is not, for example a disabled reservation whose
    // availableStatus carries colours that parse.
    return SessionBadgeSet(
        status = availabilityBadge,
        statusStyle = availabilityStyle,
        sessionStatus = sessionBadge,
        sessionStatusStyle = sessionStyle
    )
}

/**
 * Reads the current theme at call time. It takes the server path only when isBadgeConfigFromServer
 * is true, so a null reservation takes the local path.
 */
fun MFScheduleItem.mapV2SessionBadges(): SessionBadgeSet {
    val v2Badges = reservation
    val theme = ThemeManager.getTheme()

    val result = if (v2Badges?.isBadgeConfigFromServer == true) {
        mapV2SessionBadges(
            reservation = v2Badges,
            theme = theme
        )
    } else {
        // On the local path, eventStatusLabel holds the trimmed bookingStatusDisplayShortName.
        val eventStatusLabel = bookingStatusDisplayShortName?.trim().orEmpty()
        val hasReservation = reservation?.enabled == true
        val availabilityLabel = if (hasReservation) availableSpaceString?.trim().orEmpty() else ""
        val isCancelled = eventStatus == EventStatus.CANCELLED

        // For a cancelled event that has a booking label, the availability badge is dropped.
        // Example: cancelled, availableSpaceString "3 left" and label "Cancelled" give only the
        // Cancelled badge.
        val availabilityBadge = if (availabilityLabel.isNotEmpty() && (!isCancelled || eventStatusLabel.isEmpty())) {
            CustomStatus(availabilityLabel)
        } else {
            null
        }
        val availabilityStyle = availabilityBadge?.let { theme.badgeLabelStyleFor(availabilityStatusOf()) }
        val eventBadge = if (eventStatusLabel.isNotEmpty()) {
            CustomStatus(eventStatusLabel)
        } else {
            null
        }
        val eventStyle = eventBadge?.let { theme.badgeLabelStyleFor(sessionStatusOf()) }

        SessionBadgeSet(
            status = availabilityBadge,
            statusStyle = availabilityStyle,
            sessionStatus = eventBadge,
            sessionStatusStyle = eventStyle
        )
    }

    // Move the session badge into the primary slot when there is no availability badge
    if (result.status == null && result.sessionStatus != null) {
        // This promotion runs after either path. Example: no availability badge plus a Booked
        // session badge ends with Booked and its style in status, and null in sessionStatus.
        return result.copy(
            status = result.sessionStatus,
            statusStyle = result.sessionStatusStyle,
            sessionStatus = null,
            sessionStatusStyle = null
        )
    }

    return result
}
