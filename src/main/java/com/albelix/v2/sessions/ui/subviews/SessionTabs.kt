/*
 * Shows the days of all calendar items in a horizontal pager, one page per day, drawn by
 * SessionCalendarPageContent. Two effects link the selected day id in currentSelection with the
 * pager page, one for each direction. Loader and day-error flows from the view model are collected
 * here and handed to each page.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ThemeManager
import androidx.navigation.NavHostController
import com.albelix.BuildConfig
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SessionTabView(
    currentSelection : MutableState<Int>,
    items : List<SessionCalendarDataModel>,
    allowBooking: Boolean,
    onListPullRefresh : () -> Unit,
    module: Module,
    navController: NavHostController,
    viewModel: SessionsViewModelActions,
    showAll : Boolean = false,
    onDayChanged : (Int) -> Unit
) {

        val theme = ThemeManager.getTheme()

        val showLoader = viewModel.showLoader.collectAsStateWithLifecycle()
        val dayErrors = viewModel.dayErrors.collectAsStateWithLifecycle()

    // Days are flattened in item order, so a page index is the day's position across all items.
    val days = remember(items) {
        mutableStateOf(items.flatMap { it.days })
    }

    // If two days share an id, toMap keeps the later index.
    val dayIndices = remember(days.value) {
        mutableStateOf(days.value.mapIndexed { index, day -> day.id to index }.toMap())
    }

    // An unknown id falls back to page 0; ids [5, 7, 9] with selection 7 give page 1.
    val startPage = remember(currentSelection.value, dayIndices.value) {
        dayIndices.value[currentSelection.value] ?: 0
    }

    val pagerState = rememberPagerState(pageCount =  { days.value.size }, initialPage = startPage)

    LaunchedEffect(currentSelection.value, dayIndices.value) {
        ScrollToSelectedPage(currentSelection, dayIndices, pagerState)
    }

    // Runs on each page or day-list change, writing the shown day's id back into the selection.
    LaunchedEffect(pagerState.currentPage, days.value) {
        SelectDayEffect(pagerState, currentSelection, onDayChanged, days)
    }

    HorizontalPager(state = pagerState, modifier = Modifier
        .fillMaxSize()
        .semantics {
            // Test tags are exposed as resource ids only in these two flavors.
            if (BuildConfig.FLAVOR == "sampleclub" || BuildConfig.FLAVOR == "demogym") {
                testTagsAsResourceId = true
            }
        }, ) {

        // Page receives the page index from the pager.
        with(SessionCalendarPageContent(
            allowBooking ,
            showAll ,
            theme ,
            module ,
            navController,
            onListPullRefresh ,
            viewModel ,
            days ,
            dayErrors ,
            showLoader


        )) { Page(it) }

    }
}
