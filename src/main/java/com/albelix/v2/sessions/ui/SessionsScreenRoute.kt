package com.albelix.v2.sessions.ui

import android.app.Activity
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import app.theme.ThemeManager
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.repository.BookingsRepository2
import com.albelix.v2.mybookings.ui.MyBookingsRoute
import com.albelix.v2.mybookings.ui.myBookingsNavArguments
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelFactory
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.DetailNavContent
import com.albelix.utils.BaseActivity
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.viewmodel.SessionsListEvent
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import java.net.URLEncoder
import uistate.LoadedState

/**
 * The destinations of the sessions graph: the list ("session_list"), a session's detail
 * ("sessionDetail/{id}", as the list's cards and the cart open it), the cart ("cart") and the
 * member's bookings, which the cart opens after a checkout ("myBookings").
 */
fun NavGraphBuilder.SessionsScreenRoute(
    navController: NavHostController,
    viewModel: SessionsViewModelActions,
    module: Module
) {
    composable("session_list") { entry ->
        SessionsListRouteContent(navController, viewModel, module, entry)
    }
    composable(
        "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
        arguments = listOf(navArgument("hideToolbarCartIcon") {
            type = NavType.BoolType
            defaultValue = false
        })
    ) { entry ->
        SessionDetailRouteContent(module, viewModel, navController, entry)
    }
    composable("cart") { entry ->
        CartRouteContent(navController, module, viewModel, entry)
    }
    // Where the cart goes once a checkout's chain ends in its navigation (MyBookingsRoute.route(true)).
    composable(MyBookingsRoute.ROUTE_WITH_FROM_CART_ARG, arguments = myBookingsNavArguments()) { entry ->
        val activity = LocalContext.current as Activity
        val bookings: MyBookingsViewModel = androidx.lifecycle.viewmodel.compose.viewModel(factory = MyBookingsViewModelFactory(
            BookingsRepository2(activity.applicationContext), module as? MFBookingModule, null, null))
        DetailNavContent(activity as BaseActivity, bookings, navController)(this, entry)
    }
    // Where an appointment's card in my bookings leads.
    composable("appointment_detail/{navArgs}") { entry -> DetailNavContent(module, navController, LocalContext.current)(this, entry) }
}

/**
 * The sessions list: loads the sessions once, reloads them when a later screen asks through the
 * saved state ("sessions_should_reload"), opens a session's detail on the list's event, and draws
 * the top bar (title, search, cart badge; the search bar while searching), the calendar and the
 * selected day's sessions (SessionsScreen's states read from the view model).
 */
@Composable
fun SessionsScreen(
    navController: NavHostController,
    vm: SessionsViewModelActions,
    module: Module,
    listSavedStateHandle: SavedStateHandle
) {
    val theme = ThemeManager.getTheme()
    val uiState = vm.state.collectAsState()
    val selectedId = vm.currentSelectedId.collectAsState()
    val selectedDayId = remember { derivedStateOf { selectedId.value ?: 0 } }
    val selectedMonth = remember {
        derivedStateOf {
            ((uiState.value as? LoadedState)?.data as? List<*>)?.filterIsInstance<SessionCalendarDataModel>()
                ?.firstOrNull { month -> month.days.any { it.id == selectedDayId.value } }?.id ?: 0
        }
    }
    val searchQuery = vm.searchQuery.collectAsState()
    val isSearching = vm.isSearchActive.collectAsState()
    val isLoading = vm.showLoader.collectAsState()
    val isRefreshing = remember { mutableStateOf(false) }
    val selectedTab = remember { mutableStateOf(0) }
    val hasFilter = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val shouldReload = listSavedStateHandle.getStateFlow("sessions_should_reload", false).collectAsState()
    val clearDayCache = listSavedStateHandle.getStateFlow("sessions_clear_day_cache", false).collectAsState()

    LaunchedEffect(Unit, LoadSessionsIfEmptySuspendLambda(vm))
    LaunchedEffect(shouldReload.value, clearDayCache.value,
        ReloadSessionsSuspendLambda(vm, listSavedStateHandle, shouldReload, clearDayCache, isRefreshing))
    // The day pager's tab follows the selected day (a tap in the calendar strip).
    LaunchedEffect(selectedDayId.value) { selectedTab.value = selectedDayId.value }
    LaunchedEffect(vm) {
        vm.listEvents.collect { event ->
            if (event is SessionsListEvent.NavigateToDetail) {
                navController.navigate("sessionDetail/" + URLEncoder.encode(event.sessionId, "UTF-8"))
            }
        }
    }
    val content = remember(vm, module) {
        SessionsScreen(theme, uiState, selectedDayId, selectedMonth, searchQuery, isSearching, module,
            navController, vm, scope, isLoading, isRefreshing, selectedTab, hasFilter)
    }
    val cartCount = vm.cartItemCount.collectAsState()
    val cartTotal = remember { derivedStateOf { cartCount.value ?: 0 } }
    val activity = LocalContext.current as Activity
    val topBar = remember(vm, module) {
        SessionsTopBarContent(theme, activity, isSearching, vm, { vm.clearSearch() }, searchQuery, navController, cartTotal)
    }
    Scaffold(topBar = { topBar() }) { padding -> content(padding) }
}
