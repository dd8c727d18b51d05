package com.albelix.v2.mybookings.repository

import bookings.BookingCard
import com.albelix.module.MFBookingModule

/**
 * The member's bookings as my bookings loads them (BookingsRepository.java is this interface as
 * the JVM sees it: suspend members returning a Result). With no module the default windows apply.
 */
interface BookingsRepository {
    suspend fun loadPast(module: MFBookingModule?): Result<List<BookingCard>>

    suspend fun loadUpcomingAndWaiting(module: MFBookingModule?): Result<UpcomingAndWaitingResult>
}
