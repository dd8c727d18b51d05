/*
 * Builds a Compose bookings screen with three pager tabs, driven by a MyBookingsViewModelContract.
 * MyBookingsScreen collects the view model's flows into Compose state and records when the first
 * load has finished. It then hands those states to BookingsPagerContent, whose returned lambda is
 * invoked with the scaffold's inner padding. Two effects request data again:
 * LifecycleReloadOnResume on every ON_RESUME, and SessionsReloadEffect whenever a saved-state flag
 * changes. BookingCardItem lays out one BookingCard using BookingDateLine and BookingStatusChip,
 * BookingsPullToRefreshList stacks those cards in a refreshable list, and BookingTabRow draws
 * labels whose underline follows the measured label width.
 */
package com.albelix.v2.mybookings.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.albelix.lambethcouncil.R
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelContract
import app.theme.ThemePalette
import app.theme.ThemeManager
import app.mfa.navigation.primaryColor
import app.util.StringUtils
import bookingcard.BookingBadge
import bookings.BookingCard

/**
 * Bookings screen with upcoming, waiting and past tabs.
 */
@Composable
fun MyBookingsScreen(
    onBackClick: () -> Unit,
    vm: MyBookingsViewModelContract,
    /** Invoked with the index of the tapped tab. */
    onTabClick: ((Int) -> Unit)? = null,
    /** Saved state of the back stack entry; read for the sessions_should_reload flag. */
    backStackEntryOwner: SavedStateHandle? = null,
    /** When true, system back is routed to [onBackClick]. */
    isRootDestination: Boolean = false,
    /** Invoked with the tapped booking's card. */
    onBookingClick: (BookingCard) -> Unit = {},
) {
    // BackHandler is composed only when this screen is the root destination; when the flag is
    // false, no back callback is registered here.
    if (isRootDestination) {
        BackHandler(onBack = onBackClick)
    }
    // Both reload effects are composed on every pass but are keyed internally, so they restart
    // only when their keys change, not on each recomposition.
    SessionsReloadEffect(backStackEntryOwner, vm)
    LifecycleReloadOnResume(vm)
    val colors = ThemeManager.theme
    // The list and the two loading flags are kept as State objects rather than delegated values,
    // so they can be passed down and read by the content that uses them.
    val bookingsState = vm.lists.collectAsState()
    val isLoading = vm.isLoading.collectAsState()
    val isPastLoading = vm.isPastLoading.collectAsState()
    val hasLoadedPast by vm.hasLoadedPast.collectAsState()
    val upcomingRequestFailed by vm.upcomingRequestFailed.collectAsState()
    val pastRequestFailed by vm.pastRequestFailed.collectAsState()
    // The page count is fixed at three, matching the three labels in tabs: page 0 is upcoming, 1
    // is waiting and 2 is past.
    val pagerState = rememberPagerState(pageCount = { 3 })
    val coroutineScope = rememberCoroutineScope()
    val pastLoadRequested = remember { mutableStateOf(false) }

    val tabs = listOf(
        stringResource(R.string.gs_activity_booking_list_upcoming),
        stringResource(R.string.v2_my_bookings_tab_waiting),
        stringResource(R.string.v2_my_bookings_tab_past),
    )

    // Set once the first load has finished.
    val initialRemoteLoadSettled = remember { mutableStateOf(false) }
    // Keyed on the loading value, so the effect restarts on each flip. If isLoading is already
    // false on first composition, the flag is set at once. If it starts true, the flag is set when
    // it first turns false. Nothing here clears it, so later reloads leave it true.
    LaunchedEffect(isLoading.value) {
        if (!initialRemoteLoadSettled.value && !isLoading.value) initialRemoteLoadSettled.value = true
    }
    val pageIsUpcoming by remember { derivedStateOf { pagerState.currentPage == 0 } }
    val pageIsPast by remember { derivedStateOf { pagerState.currentPage == 2 } }

    // screenBg, taken from the palette's tint-and-shade background, goes to the pager content,
    // while the scaffold container uses StringUtils.backgroundColor.
    val screenBg = Color(colors.tintAndShade.background())
    val backgroundColor = StringUtils.backgroundColor(colors)

    Scaffold(
        containerColor = backgroundColor,
        topBar = {
            ScreenHeader(
                colors = colors,
                onBackClick = onBackClick,
            )
        },
    ) { innerPadding ->
        // Every list may be refreshed; the waiting list loads with the upcoming one.
        val listsEnabled = remember { mutableStateOf(true) }
        // The same isLoading state feeds both upcomingLoadingState and waitingLoadingState, and
        // the one listsEnabled state feeds both the upcoming and past enabled flags, so a change
        // to either shared object reaches both lists. initialPage follows pagerState.currentPage
        // rather than holding a fixed index.
        BookingsPagerContent(
            backgroundColor = screenBg,
            bookingsState = bookingsState,
            isLoading = isLoading,
            initialRemoteLoadSettled = initialRemoteLoadSettled,
            pagerState = pagerState,
            viewModel = vm,
            tabs = tabs,
            coroutineScope = coroutineScope,
            colors = colors,
            initialPage = remember { derivedStateOf { pagerState.currentPage } },
            onBookingClick = onBookingClick,
            upcomingLoadingState = isLoading,
            pastLoadingState = isPastLoading,
            waitingLoadingState = isLoading,
            refreshingState = remember { mutableStateOf(false) },
            upcomingEnabledState = listsEnabled,
            pastEnabledState = listsEnabled,
        )(innerPadding)
    }
}

/**
 * Calls resetAndLoad on every ON_RESUME. The contract passed in must be a MyBookingsViewModel at
 * runtime, or the cast throws ClassCastException. A newly added androidx observer is brought up to
 * the owner's current state, so an owner that is already resumed delivers ON_RESUME at once and a
 * load also runs when the screen first composes.
 */
@Composable
fun LifecycleReloadOnResume(vm: MyBookingsViewModelContract) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if LocalLifecycleOwner changes, onDispose detaches the
    // observer from the old lifecycle before it is attached to the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                (vm as MyBookingsViewModel).resetAndLoad()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal, the observer would stay on the lifecycle after the screen leaves
        // composition and keep calling resetAndLoad on later resumes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/** Reacts to the sessions_should_reload flag held in [backStackEntryOwner]. */
@Composable
fun SessionsReloadEffect(backStackEntryOwner: SavedStateHandle?, vm: MyBookingsViewModelContract) {
    // With no SavedStateHandle there is no flag to watch, so nothing is composed; a handle
    // supplied on a later composition simply adds the effect then.
    if (backStackEntryOwner == null) return
    // The sessions_should_reload key is read with false as its initial value.
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // change made while stopped arrives as the latest value on return.
    val sessionsShouldReload = backStackEntryOwner
        .getStateFlow("sessions_should_reload", false)
        .collectAsStateWithLifecycle()
    // The effect restarts on each change of the flag value, cancelling any run still in progress,
    // and passes ReloadSessionsEffect the view model, the handle and the state holding the flag.
    LaunchedEffect(sessionsShouldReload.value) {
        ReloadSessionsEffect(vm, backStackEntryOwner, sessionsShouldReload)
    }
}

@Composable
fun BookingCardItem(
    booking: BookingCard,
    colors: ThemePalette,
    onClick: (() -> Unit)?,
) {
    // Colour roles: accentPrimary for the title, start time and duration; titleColor for the
    // service name, location and date line; metaColor for the bullet; secondaryTextColor for the
    // border.
    val cardBg = StringUtils.backgroundColor(colors)
    val accentPrimary = primaryColor(colors)
    val titleColor = StringUtils.textColor(colors)
    val metaColor = Color(colors.tintAndShade.muted())
    val secondaryTextColor = Color(colors.tintAndShade.foreground())
    val shape = RoundedCornerShape(10.dp)
    // clickable comes before background, border and padding, so the touch area covers the whole
    // card including its 16dp inner padding; with a null onClick the card takes no taps.
    val cardModifier = Modifier
        .fillMaxWidth()
        .let { if (onClick != null) it.clickable(onClick = onClick) else it }
        .background(cardBg, shape)
        .border(1.dp, secondaryTextColor, shape)
        .padding(16.dp)

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val titleFontFamily = FontFamily(Font(R.font.manrope_semibold_file))
        Text(
            text = booking.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = accentPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = titleFontFamily,
                lineHeight = 20.sp,
            ),
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Blank service names and locations are skipped entirely, so no empty line is laid out;
        // the 2dp spacer above stays either way.
        if (booking.serviceName.isNotBlank()) {
            val regularFontFamily = FontFamily(Font(R.font.manrope_medium_file))
            Text(
                text = booking.serviceName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = regularFontFamily,
                    lineHeight = 18.sp,
                ),
            )
        }
        if (booking.location.isNotBlank()) {
            val regularFontFamily = FontFamily(Font(R.font.manrope_medium_file))
            Text(
                text = booking.location,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = regularFontFamily,
                    lineHeight = 18.sp,
                ),
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) gives the time and date column all the width the status chip does not
            // need, so the chip keeps its own size at the right edge; Alignment.Bottom lines the
            // chip up with the date line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (booking.startTime.isNotBlank()) {
                        val semiboldFontFamily = FontFamily(Font(R.font.manrope_semibold_file))
                        Text(
                            text = booking.startTime,
                            style = TextStyle(
                                color = accentPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = semiboldFontFamily,
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                    // The bullet appears only between two values. With startTime "10:00" and a
                    // blank duration, only "10:00" shows; with both present, the row reads "10:00
                    // • 1h" with 4dp gaps.
                    if (booking.startTime.isNotBlank() && booking.duration.isNotBlank()) {
                        Text(
                            text = "•",
                            style = TextStyle(
                                color = metaColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                            ),
                        )
                    }
                    if (booking.duration.isNotBlank()) {
                        val semiboldFontFamily = FontFamily(Font(R.font.manrope_semibold_file))
                        Text(
                            text = booking.duration,
                            style = TextStyle(
                                color = accentPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = semiboldFontFamily,
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                BookingDateLine(
                    weekday = booking.dayOfWeek,
                    dayOfMonth = booking.dayOfMonth,
                    daySuffix = booking.ordinalSuffix,
                    month = booking.month,
                    color = titleColor,
                )
            }
            BookingStatusChip(status = booking.badge)
        }
    }
}

@Composable
fun BookingDateLine(
    weekday: String,
    dayOfMonth: String,
    daySuffix: String,
    month: String,
    color: Color,
) {
    val regularFontFamily = FontFamily(Font(R.font.manrope_medium_file))
    // Builds "weekday day suffix month" with single spaces. Weekday and month are trimmed, but
    // dayOfMonth and daySuffix are used as given: weekday "Fri ", dayOfMonth "21" and suffix "st"
    // start the text as "Fri 21st ", with "st" raised at 9sp.
    val text = buildAnnotatedString {
        append(weekday.trim())
        append(' ')
        append(dayOfMonth)
        // An empty suffix skips pushStyle, so no empty span is added; when a style is pushed, pop
        // must come before the space, or the superscript would also cover the month.
        if (daySuffix.isNotEmpty()) {
            pushStyle(
                SpanStyle(
                    fontSize = 9.sp,
                    baselineShift = BaselineShift.Superscript,
                ),
            )
            append(daySuffix)
            pop()
        }
        append(' ')
        append(month.trim())
    }
    Text(
        text = text,
        style = TextStyle(
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = regularFontFamily,
            lineHeight = 18.sp,
        ),
    )
}

@Composable
fun BookingsPullToRefreshList(
    bookings: List<BookingCard>,
    colors: ThemePalette,
    showEmptyState: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    requestFailed: Boolean,
    onRetry: () -> Unit,
    onBookingClick: (BookingCard) -> Unit,
) {
    // The indicator shows while isRefreshing is true, and a pull calls onRefresh; clipToBounds
    // clips all drawing, the indicator included, to the box's bounds.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize().clipToBounds(),
    ) {
        // Cards come first, in the order of bookings and tracked by position since no key is
        // given. When showEmptyState is true, one extra row follows, built by EmptyBookingsItem,
        // whose returned lambda is invoked with the LazyItemScope as receiver.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(bookings) { booking ->
                BookingCardItem(
                    booking = booking,
                    colors = colors,
                    onClick = { onBookingClick(booking) },
                )
            }
            // No bookings on the page: the empty row, with Retry when the page's request failed.
            if (showEmptyState) item { EmptyBookingsItem(240f, false, colors, requestFailed, onRetry)(this) }
        }
    }
}

@Composable
fun BookingTabRow(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    colors: ThemePalette,
) {
    val selectedColor = Color(colors.primary.foreground())
    val unselectedColor = StringUtils.textColor(colors)
    val indicatorSpacing = 10.dp
    val indicatorHeight = 2.dp
    val horizontalPadding = 28.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(colors.primary.background()))
            .padding(start = horizontalPadding, end = horizontalPadding)
            .padding(vertical = indicatorHeight),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Each tab gets an equal share of the row's width, and its whole column is the tap target
        // reporting that tab's index.
        tabs.forEachIndexed { index, label ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clickable { onTabClick(index) }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (index == selectedTabIndex) {
                    // key on index and label gives the selected tab's remembered labelWidth a
                    // fresh slot whenever the selection or the label changes, so a width measured
                    // for the previous tab is not reused.
                    key(index, label) {
                        // labelWidth stays 0 until onTextLayout reports the label's pixel width;
                        // that write during layout triggers one more composition with the real
                        // width.
                        var labelWidth by remember { mutableIntStateOf(0) }
                        val density = LocalDensity.current
                        // The extra width is horizontalPadding rounded to whole pixels, recomputed
                        // only when density changes. At density 2.0, 28dp is 56px, so a 100px
                        // label gets a 156px underline, which is 78dp.
                        val extraWidthPx = remember(density) { with(density) { horizontalPadding.roundToPx() } }
                        // IntrinsicSize.Min sizes this column from its children's minimum
                        // intrinsic widths, so before measurement the fillMaxWidth underline takes
                        // the width the label sets.
                        Column(
                            modifier = Modifier.width(IntrinsicSize.Min),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            val semiboldFontFamily = FontFamily(Font(R.font.manrope_semibold_file))
                            Text(
                                text = label,
                                onTextLayout = { labelWidth = it.size.width },
                                style = TextStyle(
                                    color = selectedColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = semiboldFontFamily,
                                    lineHeight = 18.sp,
                                ),
                            )
                            Spacer(modifier = Modifier.height(indicatorSpacing))
                            // Underline follows the measured label width once it is known.
                            Box(
                                modifier = (
                                    if (labelWidth > 0) {
                                        Modifier.width(with(density) { (labelWidth + extraWidthPx).toDp() })
                                    } else {
                                        Modifier.fillMaxWidth()
                                    }
                                    )
                                    .height(indicatorHeight)
                                    .background(selectedColor),
                            )
                        }
                    }
                } else {
                    val regularFontFamily = FontFamily(Font(R.font.manrope_medium_file))
                    Text(
                        text = label,
                        style = TextStyle(
                            color = unselectedColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = regularFontFamily,
                            lineHeight = 18.sp,
                        ),
                    )
                    // The spacer height is indicatorSpacing plus indicatorHeight, equal to the
                    // spacer and underline under a selected label, so every tab ends up the same
                    // height and the labels stay level.
                    Spacer(modifier = Modifier.height(indicatorSpacing + indicatorHeight))
                }
            }
        }
    }
}

@Composable
fun BookingStatusChip(status: BookingBadge) {
    val shape = RoundedCornerShape(4.dp)
    // The border is optional: a null borderColor adds an empty Modifier, so only the filled
    // background is drawn.
    val borderHex = status.borderColor
    val chipModifier = Modifier
        .background(Color(status.bgColor), shape)
        .then(
            if (borderHex != null) {
                Modifier.border(1.dp, Color(borderHex), shape)
            } else {
                Modifier
            },
        )
    val semiboldFontFamily = FontFamily(Font(R.font.manrope_semibold_file))
    Text(
        text = status.title,
        modifier = chipModifier.padding(horizontal = 8.dp, vertical = 4.dp),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            color = Color(status.textColor),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = semiboldFontFamily,
            lineHeight = 18.sp,
        ),
    )
}
