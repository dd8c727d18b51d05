/*
 * Fills the pull-to-refresh box with either a centred spinner or a padded lazy list of booking
 * rows. The spinner appears only on a first load, while isLoading is true and hasBookings is
 * false. Otherwise the list shows, holding a single empty row when bookings is empty, or one row
 * per booking.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bookings.BookingCard
import app.theme.ThemePalette

/** Content of the bookings pull-to-refresh box. */
class PullToRefreshContent(
    private val isLoading: Boolean,
    private val hasBookings: Boolean,
    private val bookings: List<BookingCard>,
    private val listener: ThemePalette,
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val onItemClick: (BookingCard) -> Unit,
) {
    /**
     * This is an extension operator on BoxScope, so it is called from within a Box's content
     * lambda.
     */
    @Composable
    operator fun BoxScope.invoke() {
        when {
            // When loading while bookings already exist, this branch is skipped and the list stays
            // on screen.
            isLoading && !hasBookings -> Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }

            else -> BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // 16 dp is used for the start, end and top padding and for the spacing between
                // rows; the bottom gets 24 dp.
                val horizontalEdge = 16.dp
                // Ids must be unique within bookings, since LazyColumn rejects duplicate keys.
                // contentType lets rows of the same type reuse each other's composition.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = horizontalEdge,
                        end = horizontalEdge,
                        top = horizontalEdge,
                        bottom = 24.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    if (bookings.isEmpty()) {
                        // The empty row is a sticky header and the list's only entry in this case.
                        // It receives the box's maxWidth, hasBookings as hasItems and isRefreshing
                        // as isLoading. Its reset action calls onRefresh.
                        stickyHeader {
                            EmptyBookingsItem(
                                maxWidth = this@BoxWithConstraints.maxWidth,
                                hasItems = hasBookings,
                                listener = listener,
                                isLoading = isRefreshing,
                                onResetFilters = {
                                    onRefresh.invoke()
                                },
                            )
                        }
                    } else {
                        // Each row is keyed by its booking's id, so two bookings of one service
                        // keep distinct keys.
                        items(
                            count = bookings.size,
                            key = { index -> bookings[index].id },
                            contentType = { bookings[it].type }
                        ) { index ->
                            CartItemListContent(item = bookings[index], onItemClick = onItemClick, listener = listener)
                        }
                    }
                }
            }
        }
    }
}
