package com.albelix.v2.mybookings.viewmodel

import bookings.BookingLists
import kotlinx.coroutines.flow.StateFlow

/**
 * What the my-bookings screens read from their view model (MyBookingsViewModel2.java is the same
 * interface as the JVM sees it).
 */
interface MyBookingsViewModelContract {
    val lists: StateFlow<BookingLists>
    val isLoading: StateFlow<Boolean>
    val isPastLoading: StateFlow<Boolean>
    val hasLoadedPast: StateFlow<Boolean>
    val loadError: StateFlow<String?>
    val upcomingRequestFailed: StateFlow<Boolean>
    val pastRequestFailed: StateFlow<Boolean>

    /** Loads the list of the given page again (0 and 1 upcoming and waiting, 2 past). */
    suspend fun pullToRefresh(page: Int)
}
