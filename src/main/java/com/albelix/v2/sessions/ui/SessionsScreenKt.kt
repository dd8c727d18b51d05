/*
 * Renders the sessions screen by collecting the view model's state flows into Compose state,
 * sending every user action as a SessionsAction through vm.handleAction, and turning one-shot
 * vm.events into local alert, payment-alert, snackbar or success-animation state. Refreshes are
 * requested once on entry, on each lifecycle resume when search is enabled, and when another
 * screen sets the reload flags in the saved state handle, which this screen then resets. Local
 * state such as alertInfo, paymentAlertInfo and fullScreenLoading decides which overlays are drawn
 * over the Scaffold content, and any pending alert hides the full-screen spinner.
 */
package com.albelix.v2.sessions.ui

import app.alert.AlertType
import app.alert.MFAAlert
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ThemeManager
import com.albelix.module.MFBookingModule
import com.albelix.lambethcouncil.R
import com.albelix.mfaui.animation.SuccessLottie
import com.albelix.module.Module
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.PaymentFlowResponse

/**
 * listSavedStateHandle is read only for the two boolean reload flags below, which this screen also
 * clears after acting on them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionsScreen(
    navController: NavHostController,
    vm: SessionsViewModelActions,
    module: Module,
    listSavedStateHandle: SavedStateHandle
) {
    val context = LocalContext.current
    // Null when the context is not an Activity, in which case the finish and toast calls further
    // down do nothing.
    val activity = context as? Activity
    val theme = ThemeManager.getTheme()
    val state by vm.state.collectAsState()
    val currentSelectedId by vm.currentSelectedId.collectAsState()
    val showLoader by vm.showLoader.collectAsState()
    val scheduledButtonAlert by vm.scheduleButtonAlert.collectAsState()
    val licenseUserMessage by vm.licenseUserMessage.collectAsState()
    val cartTotal by vm.cartItemCount.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Holds type, title and message for the generic alert drawn near the end; null hides it, and
    // both its buttons set it back to null.
    var alertInfo by remember { mutableStateOf<Triple<AlertType, String, String>?>(null) }
    // Starts from the selected id and is kept equal to it by the effect keyed on
    // currentSelectedId.
    var resumeSessionID by remember { mutableStateOf(currentSelectedId) }
    // Set true when a saved-state reload starts and cleared only when the content reports it has
    // loaded through onContentLoaded.
    var fullScreenLoading by remember { mutableStateOf(false) }
    // True during pull-to-refresh so the full-screen spinner is not drawn over the list's own
    // refresh indicator.
    var isRefreshing by remember { mutableStateOf(false) }
    // Both scopes are tied to this composition, so their launched jobs are cancelled when the
    // screen leaves it.
    val contentScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val eventScope = rememberCoroutineScope()
    var showSuccessLottie by remember { mutableStateOf(false) }
    // Non-null shows the payment alert, and while set it also blanks the title of the generic
    // alert.
    var paymentAlertInfo by remember { mutableStateOf<PaymentFlowResponse?>(null) }
    val isSearchVisible by vm.isSearchActive.collectAsState()

    val searchQuery by vm.searchQuery.collectAsState()
    val sessionsListVersion by vm.sessionsListVersion.collectAsState()

    // Shared by the system back handler and the search bar's close action, so both ways out of
    // search reset it the same way.
    val onSearchBack = {
        vm.resetSearchTimeLimitAfter14days()
    }
    // Back closes the search only while it is active
    if (isSearchVisible) {
        // Registered only while search is shown; otherwise back falls through to the default
        // handling.
        BackHandler(onBack = onSearchBack)
    }

    // Payment alert event for listening to payment alert for multi field class required different dynamic data to handle
    val paymentResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries data is reported; a missing extra counts as false,
            // and a cancelled result sends nothing.
            result.data?.let {
                vm.handleAction(
                    SessionsAction.PaymentCompleted(
                        it.getBooleanExtra(MFConstants.IS_MF_CLASS_PAYMENT_SUCCESS, false)
                    )
                )
            }
        }
    }

    //region if schedule action needs any alert before schedule that can be handle from booknow button action
    LaunchedEffect(key1 = Unit, block = {
        vm.events.collectLatest { event ->
            when (event) {
                is SessionsEvent.BookNowConfirmationEvent -> {
                    // Resolves to the text of the generic alert, or null when a payment alert is
                    // opened instead; for example a booked class with payRequired yields null, and
                    // an unbooked paid event yields the thank-you line, a blank line, then the
                    // event message.
                    val message = if (event.isBooked) {
                        if(event.scheduledClass.payRequired()){
                            // The loader is turned off before the gateway lookup, and
                            // paymentAlertInfo is only assigned later, when the lookup calls back.
                            vm.handleAction(SessionsAction.UpdateLoader(false))
                            // The cast requires the context to be an AppCompatActivity.
                            GatewayRedirectionService.instance.getGatewayRedirectionURL(activity as AppCompatActivity) {
                                val item = event.scheduledClass.getSessionBookingDetails()
                                paymentAlertInfo = createMFClassPaymentRequestResponse(
                                    paymentResultLauncher = paymentResultLauncher,
                                    activity = activity,
                                    sessionDetails = item,
                                    paymentTemplate = event.scheduledClass.parsedPaymentConfiguration!!
                                )
                            }
                            // Clears any earlier generic alert so it does not show alongside the
                            // payment alert.
                            alertInfo = null
                            null
                        }else if(event.scheduledClass.appointmentType == MFAppointmentType.MULTIFIELD_CLASS) {
                            // A multi-field class must carry both the raw template and its parsed
                            // configuration; either one missing throws IllegalArgumentException
                            // here.
                            val messageTemplate = event.scheduledClass.paymentRequestTextTemplate
                                ?: throw IllegalArgumentException(
                                    "Payment template must be provide if have a multi Field Class"
                                )

                            // Parsing paymentTemplate if exists
                            val parsedPaymentTemplate = event.scheduledClass.parsedPaymentConfiguration
                                ?: throw IllegalArgumentException(
                                    "Parsed payment template configuration found null"
                                )

                            // This marker in the template switches from showing text to opening
                            // the payment alert straight away.
                            if (messageTemplate.contains("{open-payment-alert}")) {
                                val item = event.scheduledClass.getSessionBookingDetails()
                                paymentAlertInfo = createMFClassPaymentRequestResponse(
                                    paymentResultLauncher = paymentResultLauncher,
                                    activity = activity,
                                    sessionDetails = item,
                                    paymentTemplate = parsedPaymentTemplate
                                )
                                alertInfo = null
                                null
                            } else {
                                // The event message and the template are joined with no separator
                                // before the placeholders are filled from the parsed
                                // configuration.
                                applyDynamicValuesToTemplateMessage(
                                    event.message + messageTemplate,
                                    parsedPaymentTemplate.dynamicPlaceholdersValues
                                )
                            }
                        } else {
                            event.message
                        }
                    } else {
                        // An unbooked event is a completed booking, and the thank-you line is
                        // added only when it was paid.
                        if (event.isPaid) {
                            "${context.getString(R.string.thank_you_for_payment)}\n\n${event.message}"
                        } else {
                            event.message
                        }
                    }

                    // A booked event gives a Warning with the booking-question title, and an
                    // unbooked one gives a Success with the payment-success title; the title is
                    // empty if a payment alert is already set.
                    if(message != null){
                        alertInfo = Triple(
                            if(event.isBooked){ AlertType.Warning} else {AlertType.Success},
                            if(paymentAlertInfo == null) {if(event.isBooked){context.getString(R.string.mf_class_do_you_want_to_book_with_message)}else{ context.getString(R.string.mf_payment_success_default_title)}} else{""},
                            message
                        )
                    }
                }

                is SessionsEvent.ShowMessageEvent -> {
                    // showSnackbar suspends until the snackbar goes away, so it runs in its own
                    // scope and does not hold up the event collector.
                    eventScope.launch {
                        snackbarHostState.showSnackbar(event.message)
                    }
                }

                is SessionsEvent.PaymentSuccessEvent -> {
                    // Shows the SuccessLottie overlay until it reports dismissal.
                    showSuccessLottie = true
                }

                else -> {}
            }
        }
    })
    //endregion

    //region Session refresh on attach detech
    LaunchedEffect(Unit) {
        // Runs once each time the screen enters composition.
        vm.handleAction(SessionsAction.RefreshResourceAction)
    }
    // Checked on every recomposition, so the observer effect is added or removed if this value
    // changes.
    if (vm.isSearchEnabled()) {
        // Keyed on lifecycleOwner and vm so the observer is moved to a new owner, and onDispose
        // removes it when the screen leaves.
        DisposableEffect(lifecycleOwner, vm) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // Adding an observer to an already resumed lifecycle replays ON_RESUME, so
                    // this can run in addition to the entry refresh above.
                    Lifecycle.Event.ON_RESUME -> vm.handleAction(SessionsAction.RefreshResourceAction)
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
    //endregion

    val shouldReload = listSavedStateHandle
        .getStateFlow("sessions_should_reload", false)
        .collectAsStateWithLifecycle()

    // Read only when the reload flag is true and tells the refresh to drop the cached day data as
    // well.
    val clearDayCacheSignal = listSavedStateHandle
        .getStateFlow("sessions_clear_day_cache", false)
        .collectAsStateWithLifecycle()

    //region when top bar day is changed and selectedId should updated accordingly and given that day will fetch and displayed on the list
    LaunchedEffect(
        shouldReload.value,
        clearDayCacheSignal.value
    ) {
        // Reruns whenever either flag changes but acts only while reload is true; for example
        // reload true with clear true sends a forced refresh with isDayCacheCleared true, then
        // resetting both reruns the effect and does nothing.
        if (shouldReload.value ) {
            fullScreenLoading = true
            // Captured before the flags are reset below.
            val shouldClearCache = clearDayCacheSignal.value
            vm.handleAction(
                SessionsAction.UpdateRefreshResource(
                    updatedID = vm.currentSelectedId.value,
                    forceRefresh = true,
                    isDayCacheCleared = shouldClearCache
                )
            )
            // Reset both signals after reload is processed
            listSavedStateHandle["sessions_should_reload"] = false
            // Resetting lets a later true written by another screen count as a change; left true,
            // a second request would not change the flow and the effect would not rerun.
            listSavedStateHandle["sessions_clear_day_cache"] = false
        }
    }

    LaunchedEffect(currentSelectedId) {
        // Keeps the id passed to the content as resumeId in step with the selected day.
        resumeSessionID = currentSelectedId
    }
    //endregion

    Scaffold(
        containerColor = Color(theme.primary.argb()),
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                title = {
                    if (isSearchVisible && vm.isSearchEnabled()) {
                        // onQueryInit stores the text, and onQueryCompleted ignores its argument
                        // and searches with the query already held in the view model.
                        SearchBar(
                            query = searchQuery,
                            onQueryInit = { query ->
                                vm.handleAction(SessionsAction.UpdateTextQuery(query))
                            },
                            onQueryCompleted = { query ->
                                vm.handleAction(SessionsAction.PerformSearchAction)
                            },
                            onClose = onSearchBack,
                            theme = theme,
                        )
                    } else {
                        // Date picker events are mapped to view model actions; any event type not
                        // listed is ignored.
                        MFDatePicker(
                            theme = theme,
                            calendarIcon = painterResource(R.drawable.ic_event),
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(end = 10.dp),
                            onEvent = { event ->
                                when (event) {
                                    is DatePickerEvent.DateSelected -> vm.handleAction(
                                        SessionsAction.UpdateSelectedIndex(event.updatedIndex)
                                    )

                                    DatePickerEvent.SearchClicked -> vm.handleAction(
                                        SessionsAction.OnSearchActivate
                                    )
                                    DatePickerEvent.ResetSearchActivate -> vm.handleAction(
                                        SessionsAction.OnResetSearchActivate
                                    )

                                    // The activity is finished first and the toast is then shown
                                    // from it.
                                    DatePickerEvent.PermissionDenied -> {
                                        activity?.finish()
                                        activity?.let {
                                            toastError(it.getString(R.string.location_permission_not_granted))
                                        }
                                    }
                                    else -> {}
                                }
                            },
                        )
                    }
                },
                navigationIcon = {
                    if (!isSearchVisible) {
                        // The back arrow finishes the whole activity rather than popping the
                        // navigation stack.
                        IconButton(
                            onClick = { activity?.finish() }
                        ) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = "Back",
                                tint = Color(theme.primary.argb())
                            )
                        }
                    }
                },
                actions = {
                    if(!isSearchVisible) {
                        if (vm.isSearchEnabled()) {
                            // Calls the view model directly instead of sending OnSearchActivate
                            // through handleAction.
                            IconButton(onClick = { vm.onSearchActivate() }) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_search),
                                    contentDescription = "Search",
                                    tint = Color(theme.primary.argb()),
                                    modifier = Modifier.size(24.dp),
                                    )
                            }
                        }

                        if (vm.isCartEnabled()) {
                            // The badge count comes from the cartItemCount flow.
                            CartBadge(
                                theme = theme,
                                count = cartTotal,
                                navController = navController
                            )
                        }
                    }
                },
            )
        },

        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData ->
                    Snackbar(
                        containerColor = if (ThemeManager.darkModeEnabled) Color(0xFF242526) else Color(0xFF666666),
                        contentColor = Color.White,
                        actionContentColor = Color.Transparent,
                        dismissActionContentColor = Color.White,
                        action = {
                            TextButton(onClick = {
                                snackbarHostState.currentSnackbarData?.dismiss()
                            }) {
                                Text(
                                    text = "Dismiss",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    textDecoration = TextDecoration.Underline
                                )
                            }
                        }
                    ) {
                        // Shows the message passed to showSnackbar from the ShowMessageEvent
                        // handler.
                        Text(text = snackbarData.visuals.message)
                    }
                }
            )
        }
    ) { padding ->

        SessionsUiSideEffect(
            modifier = Modifier.padding(padding),
            state = state,
            currentId = currentSelectedId,
            resumeId = resumeSessionID,
            sessionsListVersion = sessionsListVersion,
            searchQuery = searchQuery,
            isSearchActive = isSearchVisible,
            singleModuleId = (module as? MFBookingModule)?.scheduledClassModuleId,
            theme = theme,
            navController = navController,
            isRefreshing = isRefreshing,
            showLoader = showLoader,
            onRefresh = {
                contentScope.launch {
                    // isRefreshing stays true only until handleAction returns.
                    isRefreshing = true
                    vm.handleAction(SessionsAction.RefreshResourceAction)
                    isRefreshing = false
                }
            },
            onContentLoaded = {
                fullScreenLoading = false
            },
            onEvent = { action ->
                vm.handleAction(action)
            },
            module = module,
            vm = vm
        )
    }

    // Any pending alert hides the spinner so the alert is not covered by it.
    var showContentProcessing =
        scheduledButtonAlert != null || licenseUserMessage != null || alertInfo != null || paymentAlertInfo != null
    // For example, the loader on with no refresh and no alert shows the spinner, the loader on
    // during pull-to-refresh shows none, and fullScreenLoading with alertInfo set shows none.
    if ((showLoader && !isRefreshing && !showContentProcessing) || (fullScreenLoading && !showContentProcessing)) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    // Confirm only dismisses the alert, while the dismiss button sends CancelTheBooking with this
    // alert event.
    scheduledButtonAlert?.let {event->
        MFAAlert(
            type = AlertType.Warning,
            title = event.title,
            message = event.message,
            confirmText = stringResource(id = R.string.mf_cancel_button_areyousure_cancel),
            onConfirm = { vm.handleAction(SessionsAction.DismissAlert) },
            dismissText = stringResource(id = R.string.mf_cancel_button_areyousure_yes),
            onDismiss = { vm.handleAction(SessionsAction.CancelTheBooking(event)) },
            content = { AlertType.Warning.DefaultIcon() },
            onClose = { vm.handleAction(SessionsAction.DismissAlert) }
        )
    }

    // Inside this block alertInfo is the licence title and message pair, not the outer state; both
    // buttons dismiss it and turn the loader off.
    licenseUserMessage?.let { alertInfo ->
        val onDismiss = {
            vm.handleAction(SessionsAction.DismissAlert)
            vm.handleAction(SessionsAction.UpdateLoader(false))
        }
        MFAAlert(
            type = AlertType.Error,
            title = alertInfo.first,
            message = alertInfo.second,
            confirmText = stringResource(R.string.dismiss),
            onConfirm = onDismiss,
            content = { AlertType.Error.DefaultIcon() },
            onClose = onDismiss
        )
    }

    // Button text follows the type: Error shows dismiss, Success shows done and Warning shows OK.
    alertInfo?.let { (type, title, message) ->
        val okButtonText: String = when(type){
            AlertType.Error -> stringResource(id = R.string.dismiss)
            AlertType.Success -> stringResource(id = R.string.nps_success_done)
            AlertType.Warning -> stringResource(id = R.string.OK)
        }
        MFAAlert(
            type = type,
            title = title,
            message = message,
            confirmText = okButtonText,
            onConfirm = { alertInfo = null },
            content = {
                type.DefaultIcon()
            },
            onClose = {
                alertInfo = null
            }
        )
    }

    // Drawn only when the response carries a payment template, with resource strings used when it
    // has no button labels.
    paymentAlertInfo?.let {event->
        event.paymentTemplate?.let {paymentTemplate ->
            MFAAlert(
                type = AlertType.Warning,
                title =  event.title,
                message = event.message,
                confirmText = paymentTemplate.proceedButton ?: stringResource(R.string.mf_payment_proceed_button_default),
                onConfirm = {
                    activity.didTapOpenPaymentAlert(paymentResultLauncher, paymentTemplate)
                },
                dismissText = paymentTemplate.cancelButton ?: stringResource(R.string.alert_dialog_cancel) ,
                onDismiss = {
                    vm.handleAction(SessionsAction.UpdateLoader(false))
                },
                content = {
                    AlertType.Warning.DefaultIcon()
                },
                onClose = {
                    paymentAlertInfo = null
                }
            )
        }
    }
    // Stays on screen until the animation calls onDismiss.
    if(showSuccessLottie){
        SuccessLottie(
            onDismiss = {
                showSuccessLottie = false
            },
        )
    }
}
