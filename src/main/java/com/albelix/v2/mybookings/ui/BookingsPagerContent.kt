/*
 * Draws the bookings screen: a centred spinner while the very first load is running, and otherwise
 * a tab row above a horizontal pager whose pages are drawn by MyBookingsPagerContent. Every
 * booking list and loading flag is a State held by the caller, so reading them here recomposes
 * this content when they change. The current pager page is reported to the view model's
 * onPageSelected, and a tab click scrolls the pager with the coroutine scope it was given.
 * initialRemoteLoadSettled is only read here; InitialLoadSettledEffect is what sets it.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import bookings.BookingLists
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelContract
import bookings.BookingCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.theme.ThemePalette

@OptIn(ExperimentalFoundationApi::class)
internal class BookingsPagerContent(
    private val backgroundColor: Color,
    private val bookingsState: State<BookingLists>,
    private val isLoading: State<Boolean>,
    private val initialRemoteLoadSettled: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val viewModel: MyBookingsViewModelContract,
    private val tabs: List<String>,
    private val coroutineScope: CoroutineScope,
    private val colors: ThemePalette,
    private val initialPage: State<Int>,
    private val onBookingClick: (BookingCard) -> Unit,
    private val upcomingLoadingState: State<Boolean>,
    private val pastLoadingState: State<Boolean>,
    private val waitingLoadingState: State<Boolean>,
    private val refreshingState: MutableState<Boolean>,
    private val upcomingEnabledState: State<Boolean>,
    private val pastEnabledState: State<Boolean>,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // True when at least one of the three lists has items. For example, upcoming empty, past
        // with 2 and waiting empty gives true.
        val hasCached = bookingsState.value.let {
            it.upcoming.isNotEmpty() || it.past.isNotEmpty() || it.waiting.isNotEmpty()
        }

        // The spinner needs all three conditions at once. After the first remote load has settled,
        // or once any list has items, a later load shows the pager instead of a blank spinner.
        if (isLoading.value && !initialRemoteLoadSettled.value && !hasCached) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            // Returning early keeps the tab row, the pager and the page-reporting effects out of
            // the composition until there is something to show.
            return
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(hasCached){
                // Keyed on currentPage, this effect restarts on every page change and reports that
                // page. It also reports the starting page on first composition.
                LaunchedEffect(key1 = pagerState.currentPage) {
                    (viewModel as MyBookingsViewModel).onPageSelected(pagerState.currentPage )
                }
            }else{
                // With no cached data, one long-lived collector reports the page instead.
                // snapshotFlow emits the current page first and then each distinct change. When
                // hasCached flips, one effect leaves the composition and the other starts, so the
                // current page is reported again.
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }
                        .distinctUntilChanged()
                        .collect { page ->
                            (viewModel as MyBookingsViewModel).onPageSelected(page)
                        }
                }
            }

            BookingTabRow(
                tabs = tabs,
                selectedTabIndex = if(hasCached)pagerState.currentPage else initialPage.value,
                onTabClick = { index ->
                    coroutineScope.launch {
                        // animateScrollToPage suspends, so it runs in the caller's scope. The page
                        // change it causes reaches onPageSelected through the effects above.
                        pagerState.animateScrollToPage(index)
                    }
                },
                colors = colors,
            )

            // beyondViewportPageCount = 1 keeps one page on each side composed off screen, so a
            // neighbouring list is ready when the user swipes. A new MyBookingsPagerContent is
            // built for each page that composes, and it receives the shared states.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                beyondViewportPageCount = 1
            ) { page ->
                with(MyBookingsPagerContent(
                    pagerState = pagerState,
                    listener = colors,
                    scope = coroutineScope,
                    viewModel = viewModel,
                    onItemClick = onBookingClick,

                    bookingsState = bookingsState,
                    upcomingLoadingState = upcomingLoadingState,
                    pastLoadingState = pastLoadingState,
                    waitingLoadingState = waitingLoadingState,
                    refreshingState = refreshingState,
                    upcomingEnabledState = upcomingEnabledState,
                    pastEnabledState = pastEnabledState,
                    waitingEnabledState = upcomingEnabledState,
                )) { invoke(page) }
            }
        }
    }
}
