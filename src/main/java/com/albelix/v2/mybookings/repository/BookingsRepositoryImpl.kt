/*
 * Fetches reservations for a date range and turns them into booking cards. Each public method gets
 * a start and end pair from BookingDateRanges, fetches reservations for that span on the IO
 * dispatcher, sorts the items, and maps each one through BookingCardFactory with the stored
 * context. Past bookings come back as one list, newest first; the upcoming call splits items into
 * upcoming and waiting lists, each earliest first.
 */
package com.albelix.v2.mybookings.repository

import android.content.Context
import bookings.BookingCard
import com.albelix.mfClass.model.EventStatus
import com.albelix.mfClass.model.BookingStatus
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.data.BookingCardFactory
import com.albelix.v2.mybookings.data.BookingDateRanges
import com.albelix.v2.mybookings.data.ReservationsFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BookingsRepositoryImpl(
    private val appContext: Context,
) : BookingsRepository {

    override suspend fun loadPast(module: MFBookingModule?): Result<List<BookingCard>> = withContext(Dispatchers.IO) {
        val range = BookingDateRanges.pastRange(module)
        val itemsResult = ReservationsFetcher.fetchReservations(range.first, range.second)
        // On success, only an ArrayList result is copied and sorted, so any other list type yields
        // an empty card list; a failure is passed through unchanged.
        itemsResult.fold(
            onSuccess = { items ->
                val list = (items as? ArrayList)?.toMutableList() ?: mutableListOf()
                list.sortWith(pastComparator())
                val cards = list.map { BookingCardFactory.toCard(appContext, it) }
                Result.success(cards)
            },
            onFailure = { Result.failure(it) },
        )
    }

    override suspend fun loadUpcomingAndWaiting(module: MFBookingModule?): Result<UpcomingAndWaitingResult> = withContext(Dispatchers.IO) {
        val range = BookingDateRanges.upcomingRange(module)
        val itemsResult = ReservationsFetcher.fetchReservations(range.first, range.second)
        itemsResult.fold(
            onSuccess = { itemsRaw ->
                val items = (itemsRaw as? ArrayList)?.toMutableList() ?: mutableListOf()
                val upcomingItems = mutableListOf<MFScheduleItem>()
                val waitListedItems = mutableListOf<MFScheduleItem>()
                items.forEach { item ->
                    // An item counts as waiting when booked on the waitlist, or when its event
                    // is cancelled while the reservation detail still reports it as waitlisted.
                    when {
                        // Branch order matters: a waitlist booking is waiting whatever its event
                        // status, and an item with no reservation goes to upcoming before the
                        // cancelled check, even when its event is cancelled.
                        item.bookingStatus == BookingStatus.BOOKED_WAITLIST -> waitListedItems.add(item)
                        item.reservation == null -> upcomingItems.add(item)
                        // The match ignores case and surrounding spaces, so " waitlisted " counts,
                        // while a null detail status never matches.
                        item.eventStatus == EventStatus.CANCELLED &&
                            item.reservation?.v2ReservationDetailStatus?.trim().equals("WAITLISTED", true) ->
                            waitListedItems.add(item)
                        else -> upcomingItems.add(item)
                    }
                }
                upcomingItems.sortWith(upcomingComparator())
                waitListedItems.sortWith(upcomingComparator())
                val upcoming = upcomingItems.map { BookingCardFactory.toCard(appContext, it) }
                val waiting = waitListedItems.map { BookingCardFactory.toCard(appContext, it) }
                Result.success(UpcomingAndWaitingResult(upcoming = upcoming, waiting = waiting))
            },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * Newest start first, so starts at 09:00 and 11:00 come out as 11:00 then 09:00.
     */
    private fun pastComparator(): Comparator<MFScheduleItem> = compareByDescending { it.startDate }

    /**
     * Earliest start first, shared by the upcoming and waiting lists.
     */
    private fun upcomingComparator(): Comparator<MFScheduleItem> = compareBy { it.startDate }
}
