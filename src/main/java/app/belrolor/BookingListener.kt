package app.belrolor

/**
 * Flags of the family booking flow that other screens check before interrupting it.
 */
object BookingListener {
    /** A booking is in progress; broadcasts wait until it ends. */
    @JvmField
    var isActive = false

    /** The booking dialog is on screen. */
    @JvmField
    var isShowing = false

    /** The linked members' booking list was loaded for the scanner. */
    @JvmField
    var bookingListLoaded = false
}
