/*
 * Builds Compose UI for several screens: a zoomable spot-booking grid with action buttons, an
 * error-screen wrapper, a navigation host, a 0–10 score picker and a leaderboard card, plus a
 * helper for undelivered channel elements. SpotBookingContent reads all of its data from a single
 * State of SpotBookingUiState. It sends cell taps to viewModel.selectSpot and the two floating
 * buttons to SpotBookingCallback objects, and it reports action-button taps through onButtonClick
 * along with the view model's selectedSpotResult. The other composables hold no state of their own
 * and get their data and callbacks from the caller. The channel extension returns a lambda that
 * hands a cancelled select's element to the channel's undelivered-element handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.albelix.mfClass.spotbooking

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.albelix.lambethcouncil.R
import com.albelix.mfmodules.presentation.viewmodel.ErrorState
import com.albelix.mfmodules.presentation.viewmodel.IdleState
import com.albelix.mfmodules.presentation.viewmodel.LoadingState
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import com.albelix.mfmodules.presentation.viewmodel.SuccessState
import com.albelix.mfmodules.presentation.viewmodel.UiState
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.utility.AsyncTaskRunner as NumberFormatUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.selects.SelectInstance
import app.navigation2.AppNavGraph
import app.nps.ui.NPSScoreTile
import fitnessroutes.ExploreDestination as AppDestination
import app.theme.ThemePalette

// ── Spot booking screen: scrollable spot grid, booking buttons, loading overlay, FABs ──
@Composable
internal fun SpotBookingContent(
    paddingValues: PaddingValues,
    uiState: State<SpotBookingUiState>,
    viewModel: SpotBookingViewModel,
    onButtonClick: Function2<*, *, Unit>
) {
    // The Box stacks its children in order: the grid and buttons first, then the loading overlay,
    // then the zoom buttons, so the zoom buttons are drawn above the overlay.
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        val spotData = uiState.value.spotData
        val spotElements = uiState.value.spotElements
        val density = LocalDensity.current.density
        val scale = uiState.value.zoomScale
        // The grid and action buttons appear only when spot data exists and has at least one
        // element, while the overlay and zoom buttons below appear in every case.
        if (spotData != null && spotElements.isNotEmpty()) {
            // Padding is scaled by screen density but not by zoom, so gaps stay the same size
            // while cells grow or shrink.
            val itemPaddingPx = (spotData.itemPadding * density).toInt()
            // Cell size is layout units × density × zoom, truncated to pixels and kept at least 1;
            // for example, width 40 at density 2.5 and zoom 1.5 gives 150 px.
            val itemWidthPx = (spotData.itemWidth * density * scale).toInt().coerceAtLeast(1)
            val itemHeightPx = (spotData.itemHeight * density * scale).toInt().coerceAtLeast(1)
            val itemSpacing = with(LocalDensity.current) { itemPaddingPx.toDp() }
            val itemWidth = with(LocalDensity.current) { itemWidthPx.toDp() }
            val itemHeight = with(LocalDensity.current) { itemHeightPx.toDp() }
            // Grid size: all cells plus one padding gap before, between and after them
            val gridWidthPx = (spotData.noOfColumns + 1) * itemPaddingPx + spotData.noOfColumns * itemWidthPx
            // With padding 4 at density 2.5 (10 px), 5 columns of 150 px give a width of 6×10 +
            // 5×150 = 810 px, and rows follow the same formula with the height values.
            val gridHeightPx = (spotData.noOfRows + 1) * itemPaddingPx + spotData.noOfRows * itemHeightPx
            val gridWidth = with(LocalDensity.current) { gridWidthPx.toDp() }
            val gridHeight = with(LocalDensity.current) { gridHeightPx.toDp() }
            // A font size that is missing or not a number falls back to 12, and zooming is then
            // clamped to 8–48, so "14" at zoom 1.5 gives 21 and at zoom 5 gives 48.
            val fontSize = spotData.style.fontSize?.toFloatOrNull() ?: 12f
            val scaledFontSize = (fontSize * scale).coerceIn(8f, 48f)

            // The scrolling Row takes weight 1, so it fills whatever height the button column
            // leaves and the buttons stay at the bottom.
            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState())
                        .verticalScroll(rememberScrollState())
                ) {
                    // The item lambda is rebuilt only when one of these keys changes;
                    // selectedIndex is read through the State inside each item rather than used as
                    // a key.
                    val gridContent: LazyGridScope.() -> Unit = remember(
                        spotElements, uiState, spotData, itemWidth, itemHeight, scaledFontSize, viewModel
                    ) {
                        {
                            // A view-only grid takes no taps; a tap chooses its spot.
                            items(spotElements.size) { index ->
                                SpotCell(
                                    spotElements[index], index, uiState.value.selectedIndex, spotData, itemWidth.value,
                                    itemHeight.value, scaledFontSize, spotData.viewOnly == true
                                ) { viewModel.selectSpot(spotElements[it].spotId, spotElements) }
                            }
                        }
                    }
                    // The grid gets a fixed size and has its own scrolling turned off, so the
                    // outer Row does all panning and the lazy grid gets bounded constraints;
                    // contentPadding on both sides plus spacedBy between cells gives the (columns
                    // + 1) gaps that the size formula counts.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(spotData.noOfColumns),
                        modifier = Modifier.padding(itemSpacing).size(gridWidth, gridHeight),
                        contentPadding = PaddingValues(itemSpacing),
                        verticalArrangement = Arrangement.spacedBy(itemSpacing),
                        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                        userScrollEnabled = false,
                        content = gridContent
                    )
                }

                // A null viewOnly counts as bookable, so buttons show unless viewOnly is exactly
                // true or the list is empty.
                if (spotData.viewOnly != true && spotData.buttons.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        for (button in spotData.buttons) {
                            // The value passed to onButtonClick comes from the view model's
                            // selectedSpotResult, while the enabled state comes from
                            // uiState.selectedIndex.
                            val selectedSpotResult = viewModel.selectedSpotResult
                            // Buttons are enabled only once a spot is selected
                            val hasSelection = uiState.value.selectedIndex != null
                            val title = button.title
                            val bgColor = parseHexColor(button.backgroundColor)
                            val textColor = parseHexColor(button.foregroundColor)
                            // A font size that is missing or not a number falls back to 18.
                            val buttonFontSize = button.fontSize?.toFloatOrNull() ?: 18f
                            // The click lambda is cached until selectedSpotResult or onButtonClick
                            // changes; it passes whether a result exists together with the result,
                            // or false and an empty string when there is none.
                            val onClick = remember(selectedSpotResult, onButtonClick) {
                                { (onButtonClick as (Boolean, String) -> Unit)(selectedSpotResult != null, selectedSpotResult.orEmpty()) }
                            }
                            SpotActionButton(
                                label = title,
                                fillColor = bgColor,
                                textColor = textColor,
                                elevation = buttonFontSize,
                                enabled = hasSelection,
                                onClick = onClick
                            )
                        }
                    }
                }
            }
        }

        // While loading, an opaque white box fills the whole area and hides the grid and buttons
        // behind a spinner.
        if (uiState.value.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(48.dp), color = Color.Gray)
            }
        }

        // The zoom buttons are anchored to the bottom end, 80 dp up.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 20.dp, bottom = 80.dp),
            verticalArrangement = Arrangement.spacedBy(13.dp)
        ) {
            // Remembering each callback with viewModel as the key keeps the same onClick object
            // across recompositions until the view model changes.
            FloatingActionButton(
                onClick = remember(viewModel) { SpotBookingCallback(viewModel, 0) },
                modifier = Modifier.size(48.dp),
                shape = CircleShape,
                containerColor = Color(0xFFD6D6D6),
                contentColor = Color.DarkGray,
                content = { Icon(painterResource(R.drawable.ic_spot_zoom_in), stringResource(R.string.spot_booking_zoom_in)) }
            )

            FloatingActionButton(
                onClick = remember(viewModel) { SpotBookingCallback(viewModel, 1) },
                modifier = Modifier.size(48.dp),
                shape = CircleShape,
                containerColor = Color(0xFFD6D6D6),
                contentColor = Color.DarkGray,
                content = { Icon(painterResource(R.drawable.ic_spot_zoom_out), stringResource(R.string.spot_booking_zoom_out)) }
            )
        }
    }
}

/**
 * Fills the padded area with white and places ErrorView inside it, with onRetry passed through as
 * its retry action.
 */
@Composable
internal fun ErrorScreenContent(
    padding: PaddingValues,
    message: String,
    onRetry: () -> Unit,
    palette: ThemePalette
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(Color.White)
    ) {
        ErrorView(null, message, null, true, onRetry, Color.White, palette)
    }
}

@Composable
internal fun AppNavHostContent(
    innerPadding: PaddingValues,
    navController: NavHostController,
    defaultAbout: String,
    defaultLeaderboard: String
) {
    // NavHost starts at the LANDING destination's key.
    NavHost(
        navController = navController,
        startDestination = AppDestination.LANDING.key,
        modifier = Modifier.padding(innerPadding),
        builder = remember(defaultAbout, defaultLeaderboard, navController) {
            // The graph builder is created once per combination of the two default strings and the
            // controller, so recomposition does not rebuild the graph.
            AppNavGraph(defaultAbout, defaultLeaderboard, navController, 0)
        }
    )
}

// ── NPS Score grid ──────
// Two rows: indices 0-5 (top), 6-10 (bottom), gap 8dp, tile size = (available_width − 5×8) / 6
@Composable
internal fun NPSScoreGrid(
    selectedIndex: Int?,
    palette: ThemePalette,
    onSelect: (Int) -> Unit
) {
    val spacing = 8.dp
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // For example, a maxWidth of 340 dp gives (340 − 40) / 6 = 50 dp per tile; the bottom row
        // uses the same size with one tile fewer, so it ends one tile plus one gap short of the
        // right edge.
        val tileSide = (maxWidth - (spacing * 5)) / 6   // 6 items, 5 gaps between them
        Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each loop pass has its own i, so every tile's onClick reports its own score;
                // only the tile equal to selectedIndex is marked positive, and a null
                // selectedIndex marks none.
                for (i in 0..5) {
                    NPSScoreTile(
                        score = i,
                        positive = selectedIndex == i,
                        theme = palette,
                        onClick = { onSelect(i) },
                        modifier = Modifier.size(tileSide)
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing),
                modifier = Modifier.fillMaxWidth()
            ) {
                // The bottom row covers scores 6 to 10, which brings the picker to 11 tiles in
                // all.
                for (i in 6..10) {
                    NPSScoreTile(
                        score = i,
                        positive = selectedIndex == i,
                        theme = palette,
                        onClick = { onSelect(i) },
                        modifier = Modifier.size(tileSide)
                    )
                }
            }
            Spacer(modifier = Modifier.fillMaxWidth())
        }
    }
}

// ── Leaderboard card: header with action button, and the user's rank when known ──
@Composable
internal fun LeaderboardCardContent(
    rank: Int?,
    total: Long?,
    onHeaderButtonClick: () -> Unit
) {
    // When rank or total is missing, the card shows only the header row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Leaderboard",
                style = TextStyle(
                    color = Color(0xFF374151),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                )
            )
            // The header button has no content description and sends its tap straight to
            // onHeaderButtonClick.
            IconButton(
                onClick = onHeaderButtonClick,
                modifier = Modifier.size(18.dp),
                content = { Icon(Icons.Filled.Info, contentDescription = null) }
            )
        }

        // Both values must be present, because the rank line shows the rank and the total
        // together.
        if (rank != null && total != null) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Your rank",
                    style = TextStyle(
                        color = Color(0xFF374151),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                    )
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The shown rank is the number followed directly by the suffix that
                    // getOrdinalSuffix returns for it.
                    val ordinalSuffix = NumberFormatUtils.getOrdinalSuffix(rank)
                    Text(
                        text = "$rank$ordinalSuffix",
                        style = TextStyle(
                            color = Color(0xFF036600),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                        )
                    )
                    Text(
                        text = "out of $total",
                        modifier = Modifier.padding(top = 6.dp),
                        style = TextStyle(
                            color = Color(0xFF6B7280),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                        )
                    )
                }
            }
        }
    }
}

// Passes an element received by a cancelled select to the channel's onUndeliveredElement
// handler, skipping the closed-channel marker
@Suppress("UNCHECKED_CAST")
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal fun <E> BufferedChannel<E>.undeliveredElementHandler(
    select: SelectInstance<*>,
    element: Any?
): (Throwable, Any?, CoroutineContext) -> Unit = { _, _, _ ->
    if (element !== CHANNEL_CLOSED) {
        // The lambda ignores its own three arguments and uses the select's coroutine context; the
        // !! requires the channel to have an onUndeliveredElement handler and throws
        // NullPointerException when it has none.
        onUndeliveredElement!!.callUndeliveredElement(element as E, select.context)
    }
}
