/*
 * Draws the sessions screen in Compose, switching on the current UiState between an empty message,
 * a spinner, an error view and the loaded layout. In the loaded case, the calendar data is
 * narrowed to the sessions of the selected day under a calendar header. Those sessions are either
 * filtered by the search query or shown through tabs. Day, tab and refresh events go back to the
 * view model through SessionsCallback and ScopedAction objects, which are remembered so that
 * recomposition reuses them. Every input arrives as a State handle from the caller, and the screen
 * keeps nothing beyond what Compose remembers.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import callbacks.ScopedAction
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.spotbooking.SpotBookingAction
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataProtocol
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.sessions.ui.subviews.SessionListView
import com.albelix.v2.sessions.ui.subviews.SessionTabView
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarView
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController
import app.theme.ThemePalette
import uistate.EmptyState
import uistate.ErrorState
import uistate.LoadedState
import uistate.LoadingState
import uistate.UiState
import sessions.badges.filterBySearchQuery

/**
 * Takes State handles rather than plain values, so reading .value inside invoke subscribes the
 * composition and redraws it whenever any of them changes.
 */
class SessionsScreen(
    private val theme: ThemePalette,
    private val uiState: State<UiState>,
    private val selectedDayId: State<Int>,
    private val selectedMonth: State<Int>,
    private val searchQuery: State<String>,
    private val isSearching: State<Boolean>,
    private val module: Module,
    private val navigator: NavHostController,
    private val viewModel: SessionsViewModelActions,
    private val scope: CoroutineScope,
    private val isLoading: State<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val selectedTab: MutableState<Int>,
    private val hasFilter: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color(theme.tintAndShade.argbLong()))
        ) {
            // Binding the state to a local allows the smart casts used for state.error and
            // state.data below.
            when (val state = uiState.value) {
                is EmptyState -> {
                    NoDataView(null, "No classes yet.", null)
                }
                is LoadingState -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                is ErrorState -> {
                    // An error without a message falls back to the fixed text.
                    ErrorView(null, state.error.message ?: "Something went wrong in Session view", null, false)
                }
                is LoadedState -> {
                    val sessionCalendarList = state.data as List<SessionCalendarDataModel>
                    val dayId = selectedDayId.value
                    val month = selectedMonth.value
                    // Sessions of the currently selected calendar day
                    val sessionList = remember(sessionCalendarList, dayId, month) {
                        // Searches the days of every calendar entry for the first protocol day
                        // whose id equals the selected one. If none matches, for example an id not
                        // present in the data, the list is empty. The result is recomputed only
                        // when the data, day or month changes.
                        sessionCalendarList
                            .flatMap { it.days }
                            .filterIsInstance<SessionCalendarDayDataProtocol>()
                            .firstOrNull { it.id == selectedDayId.value }
                            ?.sessions ?: emptyList()
                    }
                    val query = searchQuery.value
                    val searching = isSearching.value
                    // Filtering runs only while search is on and the query is non-empty. Otherwise
                    // the result is empty and unused, because showSearchResults below is false in
                    // exactly the same cases.
                    val filteredList = remember(query, sessionList, searching) {
                        if (isSearching.value && searchQuery.value.isNotEmpty()) {
                            sessionList.filterBySearchQuery(searchQuery.value)
                        } else {
                            emptyList()
                        }
                    }
                    val showSearchResults = isSearching.value && searchQuery.value.isNotEmpty()
                    Column(
                        Modifier
                            .fillMaxSize()
                            .background(Color(theme.tintAndShade.argbLong()))
                    ) {
                        // A 100dp header in the primary colour holds the calendar above whichever
                        // content follows.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .background(Color(theme.primary.argbLong())),
                            contentAlignment = Alignment.Center
                        ) {
                            // Day taps from the calendar reach selectDay through a kind-0
                            // callback, remembered per view model.
                            MFACalendarView(
                                sessionCalendarList,
                                selectedDayId.value,
                                remember(viewModel) { SessionsCallback(viewModel, 0) },
                                Modifier
                                    .fillMaxWidth()
                                    .background(Color(theme.primary.argbLong()))
                            )
                        }
                        // There are three outcomes. A search with no matches shows an empty
                        // message, and a search with matches shows the filtered list. No active
                        // search, which includes searching with an empty query, shows the tabs.
                        if (showSearchResults && filteredList.isEmpty()) {
                            // While a load or refresh is running, the empty message is held back
                            // and nothing is drawn below the calendar.
                            if (!isLoading.value && !isRefreshing.value) {
                                NoDataView(
                                    stringResource(R.string.mf_list_msg_title_empty),
                                    stringResource(R.string.mf_list_calendar_msg_empty)
                                )
                            }
                        } else if (showSearchResults) {
                            SessionListView(
                                filteredList,
                                module,
                                navigator,
                                false,
                                remember { SpotBookingAction(18) },
                                Color(theme.tintAndShade.argbLong()),
                                viewModel
                            )
                        } else {
                            // Remembered per selectedTab, so a day chosen outside the tabs seeds it
                            // again, while tab changes made to tabState survive recomposition.
                            val tabState = remember(selectedTab.value) { mutableIntStateOf(selectedTab.value) }
                            // Reading the value here recomposes on tab changes and supplies the
                            // key that restarts the effect.
                            val tabKey = tabState.value
                            // Keyed on the state objects themselves, so the effect is kept while
                            // the same tabState and selectedDayId are in use.
                            val tabEffect = remember(tabState, selectedDayId) {
                                TabSelectionEffect(tabState, selectedDayId, null)
                            }
                            // LaunchedEffect cancels any running effect and starts tabEffect again
                            // whenever tabKey changes.
                            LaunchedEffect(tabKey, tabEffect)
                            val hasTabFilter = hasFilter.value
                            val isRefreshingVal = isRefreshing.value
                            // Remembered per scope and view model so the refresh action keeps its
                            // identity across recompositions. It is given the hasFilter holder
                            // itself rather than its current value.
                            val onRefresh = remember(scope, viewModel) {
                                ScopedAction(scope, viewModel, hasFilter, 19)
                            }
                            // Tab selections also go to selectDay, through a kind-1 callback.
                            val onTabSelected = remember(viewModel) { SessionsCallback(viewModel, 1) }
                            SessionTabView(
                                tabState,
                                sessionCalendarList,
                                hasTabFilter,
                                onRefresh,
                                module,
                                navigator,
                                viewModel,
                                isRefreshingVal,
                                onTabSelected
                            )
                        }
                    }
                }
            }
        }
    }
}
