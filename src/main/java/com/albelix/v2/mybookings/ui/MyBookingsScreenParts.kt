package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.colors.navigationBarColor
import app.mfa.navigation.MFANavigationBar
import app.theme.ThemePalette
import bookings.BookingCard
import bookings.BookingLists
import com.albelix.lambethcouncil.R
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The bookings screen's top bar: its title and the back button. */
@Composable
fun ScreenHeader(colors: ThemePalette, onBackClick: () -> Unit) {
    MFANavigationBar(
        title = stringResource(R.string.v2_my_bookings_title),
        onBack = onBackClick,
        showBack = true,
        containerColor = navigationBarColor(colors),
    )
}

/**
 * The tabs and pages of the bookings screen (upcoming, waiting list, past): a spinner until the
 * first load settles; the past list is asked for the first time its page shows.
 */
@Composable
fun BookingsPagerContent(
    innerPadding: PaddingValues,
    screenBg: Color,
    bookingsState: BookingLists,
    isLoading: Boolean,
    initialRemoteLoadSettled: Boolean,
    pagerState: PagerState,
    vm: MyBookingsViewModelContract,
    tabs: List<String>,
    coroutineScope: CoroutineScope,
    colors: ThemePalette,
    pageIsUpcoming: Boolean,
    upcomingRequestFailed: Boolean,
    pastRequestFailed: Boolean,
    hasLoadedPast: Boolean,
    pastLoadRequested: MutableState<Boolean>,
    pageIsPast: Boolean,
    isPastLoading: Boolean,
    onTabClick: ((Int) -> Unit)?,
    onBookingClick: (BookingCard) -> Unit,
) {
    val modifier = Modifier.fillMaxSize().padding(innerPadding).background(screenBg)
    if (isLoading && !initialRemoteLoadSettled) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LaunchedEffect(pageIsPast, hasLoadedPast) {
        if (pageIsPast && !hasLoadedPast && !pastLoadRequested.value) {
            pastLoadRequested.value = true
            (vm as MyBookingsViewModel).onPageSelected(2)
        }
    }
    Column(modifier = modifier) {
        BookingTabRow(
            tabs = tabs,
            selectedTabIndex = pagerState.currentPage,
            onTabClick = { index ->
                onTabClick?.invoke(index)
                coroutineScope.launch { pagerState.animateScrollToPage(index) }
            },
            colors = colors,
        )
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
            val bookings = when (page) {
                0 -> bookingsState.upcoming
                1 -> bookingsState.waiting
                else -> bookingsState.past
            }
            val refreshing = remember { mutableStateOf(false) }
            val refresh: () -> Unit = {
                coroutineScope.launch {
                    refreshing.value = true
                    try {
                        vm.pullToRefresh(page)
                    } finally {
                        refreshing.value = false
                    }
                }
            }
            BookingsPullToRefreshList(
                bookings = bookings,
                colors = colors,
                showEmptyState = bookings.isEmpty() && !isLoading && !(page == 2 && isPastLoading),
                isRefreshing = refreshing.value,
                onRefresh = refresh,
                requestFailed = if (page == 2) pastRequestFailed else upcomingRequestFailed,
                onRetry = refresh,
                onBookingClick = onBookingClick,
            )
        }
    }
}
