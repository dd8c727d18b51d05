package com.albelix.v2.sessions.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.theme.ThemePalette
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.v2.sessionDetail.launchPayment
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.subviews.SessionSearchBar
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import com.albelix.mfClass.model.MFPaymentTemplate
import java.text.DateFormat
import java.util.Calendar
import payment.PaymentFlowResponse
import uistate.LoadedState
import uistate.LoadingState
import viewstate.SessionsViewState

/** The screen's body: SessionsScreen's calendar and the day's (or the search's) sessions. */
@Composable
fun SessionsUiSideEffect(
    modifier: Modifier,
    state: SessionsViewState,
    currentId: Int?,
    resumeId: Int?,
    sessionsListVersion: Int,
    searchQuery: String,
    isSearchActive: Boolean,
    singleModuleId: String?,
    theme: ThemePalette,
    navController: NavHostController,
    isRefreshing: Boolean,
    showLoader: Boolean,
    onRefresh: () -> Unit,
    onContentLoaded: () -> Unit,
    onEvent: (SessionsAction) -> Unit,
    module: Module,
    vm: SessionsViewModelActions
) {
    val uiState = rememberUpdatedState(state)
    val selectedDayId = rememberUpdatedState(currentId ?: 0)
    val selectedMonth = remember {
        derivedStateOf {
            ((uiState.value as? LoadedState)?.data as? List<*>)?.filterIsInstance<SessionCalendarDataModel>()
                ?.firstOrNull { month -> month.days.any { it.id == selectedDayId.value } }?.id ?: 0
        }
    }
    val query = rememberUpdatedState(searchQuery)
    val searching = rememberUpdatedState(isSearchActive)
    val loading = rememberUpdatedState(showLoader)
    val refreshing = remember { mutableStateOf(false) }
    refreshing.value = isRefreshing
    val selectedTab = remember { mutableStateOf(0) }
    val hasFilter = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(selectedDayId.value) { selectedTab.value = selectedDayId.value }
    LaunchedEffect(state) { if (state !is LoadingState) onContentLoaded() }
    val content = remember(vm, module) {
        SessionsScreen(theme, uiState, selectedDayId, selectedMonth, query, searching, module,
            navController, vm, scope, loading, refreshing, selectedTab, hasFilter)
    }
    Box(modifier) { content(PaddingValues()) }
}

/** The top bar's date; its icon picks a day of the calendar, reported by position (today is 0). */
@Composable
fun MFDatePicker(theme: ThemePalette, calendarIcon: Painter, modifier: Modifier, onEvent: (DatePickerEvent) -> Unit) {
    val context = LocalContext.current
    val today = remember { Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) } }
    val shown = remember { mutableStateOf(today.time) }
    Row(Modifier.heightIn(max = TopAppBarDefaults.TopAppBarExpandedHeight).then(modifier), verticalAlignment = Alignment.CenterVertically) {
        Text(DateFormat.getDateInstance(DateFormat.MEDIUM).format(shown.value), Modifier.weight(1f), Color(theme.primary.argb()))
        IconButton(onClick = {
            DatePickerDialog(context, { _, year, month, day ->
                val chosen = (today.clone() as Calendar).apply { set(year, month, day) }
                shown.value = chosen.time
                onEvent(DatePickerEvent.DateSelected(Math.round((chosen.timeInMillis - today.timeInMillis) / 86_400_000.0).toInt()))
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.minDate = today.timeInMillis - 43_200_000
                datePicker.maxDate = today.timeInMillis + (SessionsViewModel.DAYS - 1) * 86_400_000L
            }.show()
        }) {
            Icon(calendarIcon, null, tint = Color(theme.primary.argb()))
        }
    }
}

@Composable
fun SearchBar(query: String, onQueryInit: (String) -> Unit, onQueryCompleted: (String) -> Unit, onClose: () -> Unit, theme: ThemePalette) {
    SessionSearchBar(query, onQueryInit, stringResource(R.string.search), onClose, { onQueryInit("") }, Modifier.fillMaxWidth())
}

@Composable
fun CartBadge(theme: ThemePalette, count: Int?, navController: NavHostController) {
    CartToolbarBadgeIcon(count ?: 0, { navController.navigate("cart") }, painterResource(R.drawable.ic_v2_cart), showBadge = true)
}

fun toastError(message: String) = Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show()

fun Activity?.didTapOpenPaymentAlert(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, template: MFPaymentTemplate) {
    this?.let { launchPayment(it, launcher, template) }
}

/** The message with each {name} replaced by its value. */
fun applyDynamicValuesToTemplateMessage(message: String, values: Map<String, String>): String =
    values.entries.fold(message) { text, (name, value) -> text.replace("{$name}", value) }

/** A class's payment dialog: its title and price, with its payment template. */
fun createMFClassPaymentRequestResponse(
    paymentResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    activity: Activity?,
    sessionDetails: SessionListItemPresentable,
    paymentTemplate: PaymentConfiguration
): PaymentFlowResponse = PaymentFlowResponse(null, null, null, null).apply {
    title = sessionDetails.title
    message = sessionDetails.priceText
    this.paymentTemplate = paymentTemplate.template
}
