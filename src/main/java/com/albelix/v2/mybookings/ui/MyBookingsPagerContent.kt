/*
 * Renders one page of the bookings pager, choosing the upcoming list for page 0, the waiting list
 * for page 1 and the past list for any other index. It works out whether the page is loading and
 * whether pull-to-refresh may fire, then hands everything to BookingsPullToRefreshList. The
 * refreshingState flag is shared by all pages: a refresh sets it, no further refresh starts while
 * it is set, and it is cleared when the view model call ends.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import bookings.BookingCard
import bookings.BookingLists
import androidx.compose.runtime.collectAsState
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelContract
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
    private val viewModel: MyBookingsViewModelContract,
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
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        val lists = bookingsState.value
        val items = when (page) {
            0 -> lists.upcoming
            1 -> lists.waiting
            else -> lists.past
        }
        val pageLoading = when (page) {
            // The waiting page shows the upcoming loading flag, not waitingLoadingState.
            0, 1 -> upcomingLoadingState.value
            else -> pastLoadingState.value
        }
        // Only the past list's contents are checked; the waiting list may still hold bookings.
        val pastWaitingAllEmptyIdle =
            lists.past.isEmpty() &&
                !pastLoadingState.value &&
                !waitingLoadingState.value
        val refreshEnabled = run {
            if (refreshingState.value) return@run false
            val upEnabled = upcomingEnabledState.value
            // Example: page 0 is showing, upcoming is enabled, and its list is empty and not
            // loading, so the result is true. The same page holding one booking gives false. This
            // branch tests upcomingEnabledState for every page, page 2 included.
            when {
                upEnabled &&
                    page == pagerState.currentPage &&
                    items.isEmpty() &&
                    !pageLoading -> true

                // Page 2 falls back to this branch when past is empty and idle and either past or
                // waiting is enabled.
                page == 2 &&
                    pastWaitingAllEmptyIdle &&
                    (pastEnabledState.value || waitingEnabledState.value) -> true

                else -> false
            }
        }
        // The lambda is remembered on pager, scope and view model. It reads refreshingState when
        // it runs, so the remembered copy still sees the current flag.
        val onRefresh = remember(pagerState, scope, viewModel) {
                {
                    if (!refreshingState.value) {
                        refreshingState.value = true
                        scope.launch {
                            try {
                                // Uses the page showing when the refresh runs, not the page this
                                // lambda was created for (the upcoming and waiting pages share
                                // one request).
                                viewModel.pullToRefresh(pagerState.currentPage)
                            } finally {
                                // Runs on success, exception or cancellation, so the flag cannot
                                // stay stuck at true.
                                refreshingState.value = false
                            }
                        }
                    }
                }
            }
        // The page's request failed: its empty row offers Retry, which loads the lists again.
        val requestFailed = (if (page == 2) viewModel.pastRequestFailed else viewModel.upcomingRequestFailed).collectAsState().value
        // refreshEnabled holds the value from this composition. A refresh gesture made while it is
        // false does nothing.
        BookingsPullToRefreshList(
            bookings = items,
            colors = listener,
            isRefreshing = refreshingState.value,
            onRefresh = { if (refreshEnabled) onRefresh() },
            // The empty row shows once the page's list has loaded empty.
            showEmptyState = !pageLoading && items.isEmpty(),
            requestFailed = requestFailed,
            onRetry = remember(viewModel) { { (viewModel as MyBookingsViewModel).resetAndLoad() } },
            onBookingClick = onItemClick,
        )
    }
}
