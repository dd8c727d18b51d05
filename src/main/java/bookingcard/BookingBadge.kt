package bookingcard

/**
 * The status badge of a booking card: its label and ARGB colours.
 */
sealed class BookingBadge {
    abstract val title: String
    abstract val bgColor: Int
    abstract val textColor: Int
    abstract val borderColor: Int
}

/** A status the server labels, or one with no badge of its own. */
data class BookingStatusBadge(
    override val title: String,
    override val bgColor: Int,
    override val textColor: Int,
    override val borderColor: Int
) : BookingBadge()

data class AttendedBadge(
    override val title: String,
    override val bgColor: Int,
    override val textColor: Int,
    override val borderColor: Int
) : BookingBadge()

data class BookedBadge(
    override val title: String,
    override val bgColor: Int,
    override val textColor: Int,
    override val borderColor: Int
) : BookingBadge()

data class CancelledBadge(
    override val title: String,
    override val bgColor: Int,
    override val textColor: Int,
    override val borderColor: Int
) : BookingBadge()

data class WaitingListBadge(
    override val title: String,
    override val bgColor: Int,
    override val textColor: Int,
    override val borderColor: Int
) : BookingBadge()
