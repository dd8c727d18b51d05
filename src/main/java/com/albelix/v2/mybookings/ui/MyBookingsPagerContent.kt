package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import bookings.BookingCard
import bookings.BookingLists
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.ThemePalette

/**
 * Page content for the bookings [androidx.compose.foundation.pager.HorizontalPager].
 */
class MyBookingsPagerContent(
    private val pagerState: PagerState,
    private val listener: ThemePalette,
    private val scope: CoroutineScope,
    private val viewModel: MyBookingsViewModel2,
    private val onItemClick: (BookingCard) -> Unit,
    private val bookingsState: State<BookingLists>,
    private val upcomingLoadingState: State<Boolean>,
    private val pastLoadingState: State<Boolean>,
    private val waitingLoadingState: State<Boolean>,
    private val refreshingState: MutableState<Boolean>,
    private val upcomingEnabledState: State<Boolean>,
    private val pastEnabledState: State<Boolean>,
    private val waitingEnabledState: State<Boolean>,
) {
    /**
     * Renders one page of the bookings pager: page 0 is upcoming, page 1 waiting list, and any
     * other index falls back to past bookings.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        val lists = bookingsState.value
        val items = when (page) {
            0 -> lists.upcoming
            1 -> lists.waiting
            else -> lists.past
        }
        // The waiting page shares the upcoming loading flag, so it shows as loading while upcoming
        // bookings load, not while the waiting list loads.
        val pageLoading = when (page) {
            0, 1 -> upcomingLoadingState.value
            else -> pastLoadingState.value
        }
        val pastWaitingAllEmptyIdle =
            lists.past.isEmpty() &&
                !pastLoadingState.value &&
                !waitingLoadingState.value
        // Pull-to-refresh is offered only on an empty, idle page, and never while a refresh is
        // already running.
        val refreshEnabled = run {
            if (refreshingState.value) return@run false
            val upEnabled = upcomingEnabledState.value
            when {
                upEnabled &&
                    page == pagerState.currentPage &&
                    items.isEmpty() &&
                    !pageLoading -> true

                // The past page stays refreshable when its list is empty and neither past nor
                // waiting loads are running, even if upcoming sync is disabled.
                page == 2 &&
                    pastWaitingAllEmptyIdle &&
                    (pastEnabledState.value || waitingEnabledState.value) -> true

                else -> false
            }
        }
        BookingsPullToRefresh(
            items = items,
            listener = listener,
            refreshEnabled = refreshEnabled,
            isRefreshing = refreshingState.value,
            onRefresh = remember(pagerState, scope, viewModel) {
                {
                    // Guards against a second pull launching overlapping syncs before the first
                    // one clears the flag.
                    if (!refreshingState.value) {
                        refreshingState.value = true
                        scope.launch {
                            try {
                                // Uses the page showing when the refresh runs, not the page this
                                // lambda was created for. Upcoming and past pages also resync the
                                // waiting list.
                                when (pagerState.currentPage) {
                                    0 -> {
                                        viewModel.syncUpcomingBookings(onlyUpcoming = true)
                                        viewModel.syncWaitingListBookings()
                                    }

                                    1 -> viewModel.syncWaitingListBookings()
                                    2 -> {
                                        viewModel.syncWaitingListBookings()
                                        viewModel.syncPastBookings()
                                    }
                                }
                            } finally {
                                // Cleared in finally so a failed or cancelled sync cannot leave
                                // the spinner stuck on.
                                refreshingState.value = false
                            }
                        }
                    }
                }
            },
            showEmpty = pageLoading && items.isEmpty(),
            onResetFilters = remember(viewModel) { { viewModel.resetDateFilters() } },
            onItemClick = onItemClick,
        )
    }
}
