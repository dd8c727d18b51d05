package app.welvanor

import com.google.gson.annotations.SerializedName
import app.mfa.ui.MFASlotCardContent
import app.session.AppSession
import app.theme.ThemePalette
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import java.util.Locale
import sessions.badges.AvailabilityStatus
import sessions.badges.CustomStatus
import sessions.badges.SessionStatus
import sessions.badges.badgeLabelStyleFor
import com.albelix.mfClass.model.BookingStatus
import com.albelix.v2.appointments.ui.subviews.MFAClassCalendarSlotProtocol

/**
 * One trial slot.
 */
data class WelvaNorSlotItem(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("durationMinutes")
    val durationMinutes: String? = null,
    @SerializedName("title")
    val title: String? = null,
    // Wire key is `imgURL`, not `imageURL`.
    @SerializedName("imgURL")
    val imageURL: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("location")
    val location: WelvaNorLocation? = null,
    @SerializedName("leader")
    val leader: WelvaNorLeader? = null,
    @SerializedName("reservation")
    val reservation: WelvaNorReservation? = null
) : MFAClassCalendarSlotProtocol {
    /** Returns a copy with the given start and end times. */
    fun withTimes(startTime: String?, endTime: String?): WelvaNorSlotItem =
        copy(startTime = startTime, endTime = endTime)

    /**
     * Resolved location name for this slot: the server field, or, when it is missing or blank,
     * the current session's location name.
     */
    fun displayLocationName(): String? {
        // The server name is trimmed, so a whitespace-only value counts as missing and falls
        // through to the session location.
        location?.name?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
        // This can still be null when the session has no location or its name is blank.
        return AppSession.getInstance().loc?.name?.trim()?.takeIf { it.isNotBlank() }
    }

    /**
     * The shared native slot card's content for this trial slot. No package row and no status
     * badge are passed; the start time is formatted by [formatStartTime].
     */
    fun toMFASlotCardContent(formatStartTime: (String?) -> String): MFASlotCardContent =
        MFASlotCardContent(
            formattedStartTime = formatStartTime(startTime),
            durationMinutes = durationMinutes?.takeIf { it.isNotBlank() },
            title = title.orEmpty(),
            locationName = displayLocationName(),
            leaderName = leader?.name?.takeIf { it.isNotBlank() },
            bookButtonLabel = "",
            showBookButton = false,
            bookButtonEnabled = false,
            statusLabel = null,
        )

    /** Status text and label style shown for a slot. */
    data class StatusBadge(val state: SessionStatus, val style: MFAStatusLabelStyle?)

    /**
     * Per-slot trial status badge; none when the reservation or its label is missing:
     *  - FULL: the server's label, or "Full" when blank.
     *  - BOOKED: the trimmed label, or the booking status name when empty.
     *  - Otherwise: the server's label, styled as available.
     */
    fun toStatusBadge(theme: ThemePalette): StatusBadge? {
        // A slot without a reservation gets no badge.
        val snapshot = reservation ?: return null
        // Matching ignores case and surrounding spaces. A null status becomes "", which falls
        // through to the available branch.
        val status = snapshot.status?.trim()?.uppercase().orEmpty()
        // A null label suppresses the badge even for FULL or BOOKED; only a blank label gets a
        // fallback text.
        val label = snapshot.label ?: return null
        return when {
            status == "FULL" -> {
                StatusBadge(CustomStatus(label.ifBlank { "Full" }), theme.badgeLabelStyleFor(AvailabilityStatus.FULL))
            }
            status == "BOOKED" -> {
                // This branch is reached only when the status is BOOKED, so `access` is always
                // BookingStatus.BOOKED here.
                val access = snapshot.status?.let { value ->
                    when (value.trim().uppercase()) {
                        "BOOKED" -> BookingStatus.BOOKED
                        "UNBOOKED" -> BookingStatus.UNBOOKED
                        else -> BookingStatus.UNKNOWN
                    }
                } ?: BookingStatus.UNBOOKED
                // With an empty trimmed label this yields "Booked", from "BOOKED" lowercased with
                // the first letter title-cased.
                val display = label.trim().ifEmpty { access.name.lowercase().replaceFirstChar { it.titlecase(Locale.ROOT) } }
                StatusBadge(CustomStatus(display), theme.badgeLabelStyleFor(AvailabilityStatus.BOOKED))
            }
            else -> {
                // Any other status, including unknown ones, shows the label untrimmed with
                // available styling.
                StatusBadge(CustomStatus(label), theme.badgeLabelStyleFor(AvailabilityStatus.AVAILABLE))
            }
        }
    }
}
