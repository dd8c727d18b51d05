/*
 * Carries the upcoming and waiting card lists returned together.
 */
package com.albelix.v2.mybookings.repository

import bookings.BookingCard

data class UpcomingAndWaitingResult(
    val upcoming: List<BookingCard>,
    val waiting: List<BookingCard>,
)
