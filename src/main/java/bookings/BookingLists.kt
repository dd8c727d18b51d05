package bookings

/** The my-bookings tabs: upcoming, on a waiting list, past. */
data class BookingLists(
    val upcoming: List<BookingCard> = emptyList(),
    val waiting: List<BookingCard> = emptyList(),
    val past: List<BookingCard> = emptyList()
)
