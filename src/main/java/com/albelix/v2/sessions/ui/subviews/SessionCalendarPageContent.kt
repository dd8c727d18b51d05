/*
 * Renders one pager page of the session calendar as an error view, a session list or an
 * empty-state message, chosen from the day at that index. Days, per-day errors and the loading
 * flag are read from Compose state, so the page recomposes when any of them changes.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol
import com.albelix.v2.sessions.model.SessionCalendarDayDataProtocol
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import androidx.navigation.NavHostController
import app.theme.ThemePalette

/** Page body: error view, session list, or empty state. */
class SessionCalendarPageContent(
    private val allowBooking: Boolean,
    private val showAll: Boolean,
    private val theme: ThemePalette,
    private val module: Module,
    private val navController: NavHostController,
    private val onRefresh: () -> Unit,
    private val viewModel: SessionsViewModelActions,
    private val days: MutableState<List<MFACalendarDayDataProtocol>>,
    private val errorMessages: State<Map<Int, String>>,
    private val loadingState: State<Boolean>
) {
    @Composable
    fun PagerScope.Page(page: Int) {
        // A page past the end of days gives null, and so does a day that is not a
        // SessionCalendarDayDataProtocol; both fall through to the empty-state branch.
        val day = days.value.getOrNull(page)
        val dayData = day as? SessionCalendarDayDataProtocol
        // Errors are keyed by day id rather than page index, so each error stays with its day if
        // the list order changes.
        val errorForPage = dayData?.let { errorMessages.value[it.id] }

        when {
            // An error takes priority, so a day that has both an error and sessions shows only the
            // error branch.
            errorForPage != null -> {
                // While loading, or when booking or show-all is on, nothing is drawn and the page
                // stays blank.
                if (!loadingState.value && !allowBooking && !showAll) {
                    ErrorView(null, errorForPage)
                }
            }

            dayData != null && dayData.sessions.isNotEmpty() -> {
                SessionListView(
                    sessions = dayData.sessions,
                    module = module,
                    navController = navController,
                    isRefreshing = loadingState.value,
                    onRefresh = onRefresh,
                    backgroundColor = Color(theme.tintAndShade.backgroundTint()),
                    viewModel = viewModel
                )
            }

            else -> {
                // The same guard as the error branch applies here, so an empty day is also left
                // blank while loading.
                if (!loadingState.value && !allowBooking && !showAll) {
                    NoDataView(
                        null,
                        stringResource(R.string.v2_sessions_empty_select_another_day),
                    )
                }
            }
        }
    }
}
