/*
 * Draws the detail view of one session in Compose from the flows of SessionDetailActions, and
 * sends user actions back to that view model and to SessionsViewModelActions for the cart count.
 * UI state, loader, alert and cart flows are collected as Compose state. One-off events from
 * vm.events go to SessionDetailEventCollector together with the MutableState holders that the
 * generic alert, success animation and payment dialog read. The key "sessions_should_reload" links
 * screens in two ways: onBack writes it to the previous back stack entry, and a true value on
 * detailSavedStateHandle triggers refreshAfterCartChanged here. A root Box stacks the scrolling
 * content, fixed top bar, bottom buttons, loader and success animation, and the dialogs and
 * snackbar host are emitted after it.
 */
package com.albelix.v2.sessionDetail

import app.alert.AlertType
import app.alert.MFAAlert
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import colors.toComposeColor
import com.albelix.lambethcouncil.R
import com.albelix.mfaui.animation.SuccessLottie
import com.albelix.mfaui.snackbar_toast.MFASnackbarHost
import com.albelix.v2.sessionDetail.subviews.BottomButtons
import com.albelix.v2.sessionDetail.subviews.ExpandableStatusCard
import com.albelix.v2.sessionDetail.subviews.LocationInfoSection
import com.albelix.v2.sessionDetail.subviews.MFAReadMorePopup
import com.albelix.v2.sessionDetail.subviews.ReadMoreInline
import com.albelix.v2.sessionDetail.subviews.SessionDetailTopBar
import com.albelix.v2.sessionDetail.subviews.SessionDetailDateLabel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import androidx.navigation.NavHostController
import payment.ResponseWrapper
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.launch
import payment.PaymentFlowResponse
import app.theme.ThemeManager

/**
 * hideChrome removes the cart icon, the bottom buttons and the resume-time cart refresh, and
 * shrinks the content's bottom padding from 120 dp to 24 dp.
 */
@Composable
fun SessionDetailScreen(
    navController: NavController,
    vm: SessionDetailActions,
    sessionsViewModel: SessionsViewModelActions,
    hideChrome: Boolean = false,
    detailSavedStateHandle: SavedStateHandle
) {
    val theme = ThemeManager.getTheme()
    val context = LocalContext.current
    // Null when the context is not an Activity, in which case onBack cannot finish anything once
    // the back stack is empty.
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    val bannerImageUrl = vm.bannerImageUrl

    val uiState       by vm.ui.collectAsState()
    val cartCount     by sessionsViewModel.cartItemCount.collectAsState()
    val showLoader    by vm.showLoader.collectAsState()
    val backgroundColor = theme.tintAndShade.backgroundTint().toComposeColor()

    // null = dialog hidden; ShowScheduleButtonAlert = dialog visible
    val scheduleButtonAlert by vm.scheduleButtonAlert.collectAsState()

    val licenseUserMessage by vm.licenseUserMessage.collectAsState()

    // Read inside onBack, so each back press uses the value from the latest recomposition.
    val shouldRefreshOnBack by vm.shouldRefreshSessionsOnBack.collectAsState()

    // Type, title and message of the generic alert drawn further down; null keeps it hidden.
    val actionInfoMessage = remember { mutableStateOf<Triple<AlertType, String?, String?>?>(null) }
    // These are kept as MutableState objects as well as delegated vars, because the holders
    // themselves are handed to the event collector while the UI reads the same values.
    var alertInfo by actionInfoMessage
    val showSuccessState = remember { mutableStateOf(false) }
    var showSuccess by showSuccessState
    val pendingPaymentState = remember { mutableStateOf<ResponseWrapper?>(null) }
    var pendingPayment by pendingPaymentState
    // A second collection of vm.ui kept as a State object rather than a delegated value, so the
    // event collector can read the current UI state when an event arrives.
    val uiStateState = vm.ui.collectAsState()
    var showReadMore by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Every activity result is passed to a fresh SessionDetailResultHandler built from vm and 0.
    val paymentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> SessionDetailResultHandler(vm, 0)(result) }

    // Asks the sessions list to reload when it is shown again, then leaves the screen
    val onBack: () -> Unit = {
        if (shouldRefreshOnBack) {
            // Written to the previous entry's handle, not this one, so the screen below sees the
            // flag when it comes back; nothing is written unless the view model asked for a
            // refresh.
            navController.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true)
        }
        if (!navController.popBackStack()) {
            activity?.finish()
        }
    }

    if (vm.showCartIcon && !hideChrome) {
        // Keyed on lifecycleOwner and programId, so a new program id disposes the old observer
        // before adding a new one and only one observer is ever registered.
        DisposableEffect(lifecycleOwner, uiState.session.programId) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Runs on every ON_RESUME, such as a return from the cart. Adding an observer
                    // to a lifecycle that is already resumed delivers ON_RESUME at once, so this
                    // also runs right after registration. A null program id is sent as an empty
                    // string.
                    sessionsViewModel.refreshCartCount(uiState.session.programId ?: "")
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    // Any screen that writes true under this key into detailSavedStateHandle causes a refresh of
    // this detail view.
    val shouldReload by detailSavedStateHandle
        .getStateFlow("sessions_should_reload", false)
        .collectAsStateWithLifecycle()
    LaunchedEffect(shouldReload) {
        if (shouldReload) {
            vm.refreshAfterCartChanged()
            // Setting the flag back to false lets a later true change the effect key again.
            // Without this the value would stay true and later writes of true would not restart
            // the effect.
            detailSavedStateHandle["sessions_should_reload"] = false
        }
    }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.sendDetailOpenEvent()
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect is alive, so events are handled only while
        // this screen is in composition.
        vm.events.collect(
            SessionDetailEventCollector(
                activity, scope, context, paymentLauncher, detailSavedStateHandle,
                navController as NavHostController, vm, actionInfoMessage, snackbarHostState,
                showSuccessState, pendingPaymentState, uiStateState
            )
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = (if (hideChrome) 24 else 120).dp)
        ) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // With a banner, the text sits over a 300 dp image in the surface colour. Without
                // one, it is drawn on the plain background in the onSurface colour.
                if (!bannerImageUrl.isNullOrEmpty()) {
                    Box(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                        AsyncImage(
                            model = bannerImageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().drawWithContent {
                                // The gradient is drawn after the image, fading from transparent
                                // to black toward the bottom so the light text over it stays
                                // readable.
                                drawContent()
                                drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                            },
                            contentScale = ContentScale.Crop
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                                .statusBarsPadding()
                        ) {
                            // The 56 dp spacer leaves room for the top bar, which is drawn in a
                            // separate overlay. The weighted spacer pushes the title block to the
                            // bottom of the banner.
                            Spacer(Modifier.height(56.dp))
                            Spacer(Modifier.weight(1f))
                            Text(
                                text = uiState.session.title,
                                color = Color(theme.primary.surface),
                                maxLines = 2,
                                style = TextStyle(
                                    fontSize = 24.sp,
                                    fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                                )
                            )
                            // takeIf turns blank text into null, so a name of only spaces shows
                            // nothing and adds no spacer.
                            val secondaryName = uiState.session.secondaryName?.takeIf { it.isNotBlank() }
                            if (secondaryName != null) {
                                Spacer(Modifier.height(5.dp))
                                Text(
                                    text = secondaryName,
                                    color = Color(theme.primary.surface),
                                    maxLines = 1,
                                    style = TextStyle(
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                                    )
                                )
                            }
                            val details = uiState.session.details?.takeIf { it.isNotBlank() }
                            if (details != null) {
                                Spacer(Modifier.height(5.dp))
                                // Shows at most two lines; the read more action opens the
                                // full-text popup drawn near the end of this function.
                                ReadMoreInline(
                                    details,
                                    Color(theme.primary.surface),
                                    onReadMore = { showReadMore = true },
                                    maxLines = 2
                                )
                            }
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .statusBarsPadding()
                    ) {
                        // Same 56 dp room for the top bar as in the banner branch, plus 16 dp,
                        // giving 72 dp above the title.
                        Spacer(Modifier.height(56.dp))
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = uiState.session.title,
                            color = Color(theme.primary.onSurface),
                            maxLines = 2,
                            style = TextStyle(
                                fontSize = 24.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                            )
                        )
                        val secondaryName = uiState.session.secondaryName?.takeIf { it.isNotBlank() }
                        if (secondaryName != null) {
                            Spacer(Modifier.height(5.dp))
                            Text(
                                text = secondaryName,
                                color = Color(theme.primary.onSurface),
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                                )
                            )
                        }
                        val details = uiState.session.details?.takeIf { it.isNotBlank() }
                        if (details != null) {
                            Spacer(Modifier.height(5.dp))
                            ReadMoreInline(
                                details,
                                Color(theme.primary.onSurface),
                                onReadMore = { showReadMore = true },
                                maxLines = 2
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                ) {
                    LocationInfoSection(uiState.module, uiState.session)
                    Spacer(Modifier.height(24.dp))
                    // A null duration is passed as an empty string. The trailing lambda provides
                    // the date label shown inside the card.
                    ExpandableStatusCard(
                        uiState,
                        vm.formattedTime,
                        uiState.session.duration ?: "",
                        vm.showBCButtons
                    ) {
                        SessionDetailDateLabel(vm.formattedDayOfWeek, vm.formattedDay, vm.daySuffix, vm.formattedMonth,
                            vm.accessibilityDateLabel)
                    }
                }
            }
        }

        // The top bar has its own full-size layer outside the scrolling Column, so it stays fixed
        // while the content scrolls under it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            val hasBanner = !bannerImageUrl.isNullOrEmpty()
            SessionDetailTopBar(
                hasBanner,
                onBack,
                {
                    // The program id is stored on this screen's handle before navigating to the
                    // cart route.
                    detailSavedStateHandle["cart_program_id"] = uiState.session.programId
                    navController.navigate("cart")
                },
                {},
                {},
                vm.showCartIcon && !hideChrome,
                cartCount ?: 0,
                vm.showShareIcon,
                vm.showFavoriteIcon
            )
        }

        if (!hideChrome) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 32.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Only schedule button taps are sent to the view model from this row; those taps
                // may then bring up the schedule alert below.
                BottomButtons(
                    vm.showBCButtons,
                    uiState.scheduleButtons,
                    uiState.showCartButton,
                    uiState.cartButtonText,
                    uiState.showBookButton,
                    uiState.bookButtonText,
                    {},
                    {},
                    { button -> vm.onScheduleButtonClicked(button) },
                    uiState.bookableStatus,
                    uiState.cartAction
                )
            }
        }

        // Drawn after the content and buttons, so the spinner sits on top of them.
        if (showLoader) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = theme.primary.accent.toComposeColor())
            }
        }

        if (showSuccess) {
            // The animation's callback clears the flag, so it is removed when it finishes.
            SuccessLottie({ showSuccess = false })
        }
    }

    // A 40 percent black scrim behind the full-details popup; closing the popup sets the flag back
    // to false.
    if (showReadMore) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            MFAReadMorePopup(
                uiState.session.title,
                uiState.session.details ?: "",
                { showReadMore = false }
            )
        }
    }

    // The confirm slot only clears the alert. The dismiss slot runs onConfirmScheduleButtonAction
    // with the button stored in the alert, and closing also just clears it.
    scheduleButtonAlert?.let { alert ->
        MFAAlert(
            type = AlertType.Warning,
            title = alert.title,
            message = alert.message,
            confirmText = stringResource(R.string.mf_cancel_button_areyousure_cancel),
            onConfirm = { vm.clearScheduleButtonAlert() },
            dismissText = stringResource(R.string.mf_cancel_button_areyousure_yes),
            onDismiss = { vm.onConfirmScheduleButtonAction(alert.button) },
            content = { AlertType.Warning.DefaultIcon() },
            onClose = { vm.clearScheduleButtonAlert() }
        )
    }

    // The message value is destructured into title and message; both dismissing and closing clear
    // it in the view model.
    licenseUserMessage?.let { (title, message) ->
        MFAAlert(
            type = AlertType.Error,
            title = title,
            message = message,
            confirmText = stringResource(R.string.dismiss),
            onConfirm = { vm.clearLicenseUserMessage() },
            content = { AlertType.Error.DefaultIcon() },
            onClose = { vm.clearLicenseUserMessage() }
        )
    }

    alertInfo?.let { (type, title, message) ->
        val buttonText = when (type) {
            AlertType.Error -> stringResource(R.string.dismiss)
            AlertType.Success -> stringResource(R.string.nps_success_done)
            AlertType.Warning -> stringResource(R.string.OK)
        }
        MFAAlert(
            type = type,
            title = title,
            message = message,
            confirmText = buttonText,
            onConfirm = { alertInfo = null },
            content = { type.DefaultIcon() },
            onClose = { alertInfo = null }
        )
    }

    // A dialog appears only for a PaymentFlowResponse with a non-null template. Any other
    // ResponseWrapper stays stored but shows nothing.
    pendingPayment?.let { payment ->
        val template = (payment as? PaymentFlowResponse)?.paymentTemplate
        if (template != null) {
            // Proceed starts the payment through paymentLauncher, so its result comes back to the
            // handler registered at the top of this function.
            MFAAlert(
                type = AlertType.Warning,
                title = payment.title,
                message = payment.message,
                confirmText = template.proceedButton
                    ?: stringResource(R.string.mf_payment_proceed_button_default),
                onConfirm = { launchPayment(context, paymentLauncher, template) },
                dismissText = template.cancelButton
                    ?: stringResource(R.string.alert_dialog_cancel),
                onDismiss = {
                    pendingPayment = null
                    vm.onPaymentFlowResult(PaymentFlowResultPayload("CANCEL", null, null, null, null))
                },
                content = { AlertType.Warning.DefaultIcon() },
                onClose = { pendingPayment = null }
            )
        }
    }

    // Drawn after the other layers at the bottom centre; each snackbar hides itself after 2000 ms.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        MFASnackbarHost(
            snackbarHostState,
            R.drawable.ic_fitness_tick,
            theme.secondary.success.toComposeColor(),
            Color(theme.primary.onSurface),
            Color(theme.primary.surface),
            dismissContentDescription = stringResource(R.string.dismiss),
            autoDismiss = true,
            autoDismissAfterMillis = 2000L
        )
    }

    // System back uses the same onBack as the top bar, so the reload flag and the activity finish
    // apply to both.
    BackHandler { onBack() }
}
