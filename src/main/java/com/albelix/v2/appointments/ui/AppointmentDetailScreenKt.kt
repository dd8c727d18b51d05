/*
 * Renders the detail view for one appointment booking and sends its actions back to
 * AppointmentsViewModel. The screen collects the view model's load state, its loader flag and its
 * back-refresh flag. It picks a loading, error or content branch from the load state. Over that
 * content, in one Box, it stacks overlays in order: read-more popup, cancel confirmation, success
 * and error alerts, then the loader scrim. Remembered local flags record which overlay is open;
 * the schedule-event flow and the booking-error callback set the success and error flags, and taps
 * set the others. InfoRow draws the icon-and-text rows used for location and category.
 */
package com.albelix.v2.appointments.ui

import app.alert.AlertType
import app.alert.MFAAlert
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.auth.MFACustomButton
import app.ui.auth.MFAPrimaryButton
import coil3.compose.AsyncImage
import colors.toComposeColor
import com.albelix.lambethcouncil.R
import com.albelix.v2.appointments.ui.subviews.ExpandableScheduleStatusCard
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.appointments.viewmodel.ScheduleActionError
import com.albelix.v2.sessionDetail.subviews.MFAReadMorePopup
import com.albelix.v2.sessionDetail.subviews.ReadMoreInline
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import app.appointment.model.AppointmentBooking
import booking.ScheduleStatus
import appointmentmodels.toAppointmentBookingStatus
import app.mfa.navigation.MFANavigationBar
import app.session.AppSession as AppSettings
import app.theme.ThemeManager

/**
 * Appointment Detail screen:
 *
 *  - Hero image with the title and description over it, only when the
 *    descriptor has an `imgURL` that loaded without error; otherwise a
 *    plain title header.
 *  - Optional `description` row with a read-more popup.
 *  - Optional location row.
 *  - Optional `category` row.
 *  - Schedule status card: time range, duration, date line and the
 *    mapped status message.
 *  - Action button keyed off `scheduleButtons[0]`:
 *      * Booked state → alert-coloured button that asks to confirm the
 *        cancellation.
 *      * Anything else with a button name → primary button
 *        (`AppointmentsViewModel.requestBooking()`).
 *      * No named button → button is hidden.
 */
@Composable
fun AppointmentDetailScreen(
    viewModel: AppointmentsViewModel,
    onBack: () -> Unit,
    onReadMore: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // Colours are read from the current theme on each composition: backgroundColor fills the
    // screen, headers and nav bar; descriptorColor is the title colour when there is no hero;
    // statusColor tints the info rows.
    val theme = ThemeManager.getTheme()
    val backgroundColor = theme.primary.surface.toComposeColor()
    val descriptorColor = theme.primary.mainColor.toComposeColor()
    val statusColor = theme.tintAndShade.bodyText.toComposeColor()

    // These three flows choose the branch below, decide whether action buttons are enabled and the
    // loader scrim shows, and pick which callback back navigation calls.
    val loadState by viewModel.loadState.collectAsState()
    val showLoader by viewModel.showScheduleActionLoader.collectAsState()
    val shouldRefreshMyBookingsOnBack by viewModel.shouldRefreshMyBookingsOnBack.collectAsState()
    // The overlay flags survive recomposition through remember. pendingCancellation keeps the
    // booking chosen when the cancel dialog opened, so the dialog acts on that booking.
    // pendingAlert holds the error on screen until it is dismissed.
    var showReadMorePopup by remember { mutableStateOf(false) }
    var showSuccessAlert by remember { mutableStateOf(false) }
    var showCancelDialog by remember { mutableStateOf(false) }
    var pendingCancellation by remember { mutableStateOf<AppointmentBooking?>(null) }
    var pendingAlert by remember { mutableStateOf<ScheduleActionError?>(null) }

    // This is null when the composition's context is not an Activity, and it is passed as-is to
    // scheduleEvents.
    val activityContext = LocalContext.current as? Activity
    // The system back gesture and the nav bar's back arrow both come through here, so they behave
    // the same: when the view model flags that My Bookings needs a refresh, onDismiss is called
    // instead of onBack.
    fun handleBack() {
        if (shouldRefreshMyBookingsOnBack) onDismiss() else onBack()
    }

    // Reacts to schedule actions for the lifetime of the screen.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collector starts once and runs until the screen leaves
        // composition, using the activity captured on first composition. Each emission opens the
        // success alert, and onReadMore is called only if the load state read at that moment is a
        // success.
        viewModel.scheduleEvents(activityContext).collect {
            showSuccessAlert = true
            if (loadState is ApiStateSuccess<*>) onReadMore()
        }
    }

    LaunchedEffect(Unit) {
        // Registered once. Every reported error replaces pendingAlert, so only the latest error is
        // shown.
        viewModel.observeBookingErrors { error -> pendingAlert = error }
    }

    // Intercepts system back for as long as this screen is composed.
    BackHandler { handleBack() }

    // Children are drawn in order, so later ones sit on top: content, nav bar, action button, then
    // the popup and alerts, and last the loader scrim, which covers everything including open
    // alerts.
    Box(
        contentAlignment = Alignment.TopStart, modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {

        when (val state = loadState) {
            is LoadingState, IdleState -> {
                // Idle and loading share this centred spinner, so no content shows before the
                // first load succeeds.
                Box(
                    Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is ApiError -> {
                // A null error message is shown as an empty string, and retry calls the view
                // model's reload.
                ErrorView(
                    title = null,
                    message = state.error.message ?: "",
                    onRetry = {
                        viewModel.reload()
                    },
                    backgroundColor = backgroundColor,
                    theme = theme
                )
            }

            is ApiStateSuccess<*> -> {
                // The success payload must be an AppointmentBooking; the cast throws otherwise.
                val descriptor = (state.data as AppointmentBooking)
                // The reservation's status drives both the status card's state and whether the
                // action button cancels or books.
                val mfStatus = descriptor.reservation.toAppointmentBookingStatus()

                // Blank URLs become null, so a URL made only of spaces gives the plain header
                // instead of a hero that cannot load.
                val imgUrl = descriptor.imgURL?.takeIf { it.isNotBlank() }
                // Keyed on imgUrl, so a new URL clears an earlier load failure and gets a fresh
                // attempt.
                var descriptorImageError by remember(imgUrl) { mutableStateOf(false) }
                // Example: a non-blank URL starts with showHero true. If AsyncImage then reports
                // onError, the flag flips, the recomposition drops the hero, and the plain title
                // header is drawn instead.
                val showHero = !imgUrl.isNullOrEmpty() && !descriptorImageError

                // Over the hero, the title uses mainColor in dark theme and onSurface in light
                // theme; without the hero it uses descriptorColor.
                val titleColor = if (showHero) {
                    if (AppSettings.getInstance().isDarkTheme()) theme.primary.mainColor.toComposeColor()
                    else theme.primary.onSurface.toComposeColor()
                } else {
                    descriptorColor
                }
                // The gradient's end colour is the reverse pairing of the title colour: onSurface
                // in dark theme and mainColor in light theme. It is forced to full opacity, so the
                // bottom of the image contrasts with the title.
                val overlayColor = if (AppSettings.getInstance().isDarkTheme()) {
                    theme.primary.onSurface.toComposeColor().copy(alpha = 1f)
                } else {
                    theme.primary.mainColor.toComposeColor().copy(alpha = 1f)
                }

                // The 96dp bottom padding keeps scrolled content clear of the action button, which
                // is drawn in a separate Box aligned to the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 96.dp)
                ) {
                    // Everything inside scrolls together, the hero included.
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Hero image — only when present and loaded without error.
                        if (showHero) {

                            // The hero has a fixed height of 320dp, and the image is cropped to
                            // fill it.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(320.dp)
                            ) {
                                AsyncImage(
                                    model = imgUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .drawWithContent {
                                            // The gradient is drawn after the image so it lies on
                                            // top, running from transparent at the top to
                                            // overlayColor at the bottom.
                                            drawContent()
                                            drawRect(
                                                Brush.verticalGradient(
                                                    listOf(Color.Transparent, overlayColor)
                                                )
                                            )
                                        },
                                    onError = { descriptorImageError = true },
                                    contentScale = ContentScale.Crop
                                )

                                // Title over the image.
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(horizontal = 16.dp)
                                        .padding(bottom = 20.dp)
                                        .statusBarsPadding()
                                ) {
                                    // The fixed 56dp spacer keeps text clear of the nav bar. The
                                    // weighted spacer takes up the remaining height, so the title
                                    // and description sit at the bottom of the hero.
                                    Spacer(Modifier.height(56.dp))
                                    Spacer(Modifier.weight(1f))
                                    Text(
                                        text = descriptor.title ?: "",
                                        color = titleColor,
                                        maxLines = 2,
                                        style = TextStyle(
                                            fontSize = 24.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                            lineHeight = 28.sp
                                        )
                                    )

                                    // Description row.
                                    descriptor.description?.takeIf { it.isNotBlank() }?.let { desc ->
                                        Spacer(Modifier.height(8.dp))
                                        // The inline text only sets the popup flag; the full text
                                        // is drawn by MFAReadMorePopup further down.
                                        ReadMoreInline(text = desc, textColor = titleColor, onReadMore = {
                                            showReadMorePopup = true
                                        })
                                    }
                                }
                            }
                        } else {

                            // Title.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(backgroundColor)
                                    .statusBarsPadding()
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 56.dp, bottom = 16.dp)
                            ) {
                                // Same title as the hero branch, but with no fixed line height,
                                // drawn on the plain background.
                                Text(
                                    text = descriptor.title ?: "",
                                    color = descriptorColor,
                                    maxLines = 2,
                                    style = TextStyle(
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                                    )
                                )

                                // Description row.
                                descriptor.description?.takeIf { it.isNotBlank() }?.let { desc ->
                                    Spacer(Modifier.height(8.dp))
                                    // Uses descriptorColor because there is no image behind the
                                    // text.
                                    ReadMoreInline(text = desc, textColor = descriptorColor, onReadMore = {
                                        showReadMorePopup = true
                                    })
                                }
                            }
                        }

                        // Details section below the header. Its own background covers the full
                        // width under either the hero or the plain title.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(backgroundColor)
                                .padding(horizontal = 16.dp)
                                .padding(top = 20.dp, bottom = 24.dp)
                        ) {
                            // Location row.
                            descriptor.displayLocationName()?.takeIf { it.isNotBlank() }?.let {
                                // Shown only for a non-blank display location name. The 12dp
                                // spacer belongs to the row, so no gap is left when the row is
                                // absent.
                                InfoRow(
                                    icon = R.drawable.ic_v2_map,
                                    text = it,
                                    color = statusColor
                                )
                                Spacer(Modifier.height(12.dp))
                            }

                            // Category row.
                            descriptor.category?.takeIf { it.isNotBlank() }?.let {
                                // The category row follows the same rule, with a wider 24dp gap
                                // before the status card.
                                InfoRow(
                                    icon = R.drawable.ic_v2_flame,
                                    text = it,
                                    color = statusColor
                                )
                                Spacer(Modifier.height(24.dp))
                            }

                            // Status card.
                            val statusMessage = viewModel.reservationStatusMessage(descriptor)
                            // The time range is passed as both formattedTimeRange and title. The
                            // weekday and date, joined by one space, are passed as both dateLine
                            // and subtitle. statusMessage is a string resource id from the view
                            // model, and null becomes an empty message.
                            ExpandableScheduleStatusCard(
                                formattedTimeRange = viewModel.formattedTimeRange(descriptor),
                                title = viewModel.formattedTimeRange(descriptor),
                                dateLine = viewModel.dateLineWeekday(descriptor) + " " + viewModel.dateLineDate(descriptor),
                                subtitle = viewModel.dateLineWeekday(descriptor) + " " + viewModel.dateLineDate(descriptor),
                                statusMessage = statusMessage?.let { stringResource(it) } ?: "",
                                detail = descriptor.leader?.name,
                                bookingStatus = mfStatus
                            )
                        }
                    }
                }

                // The nav bar is its own layer drawn after the scroll content, so it stays fixed
                // at the top while content scrolls beneath it. It is transparent over the hero and
                // uses the background colour otherwise.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .padding(top = 8.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    MFANavigationBar(
                        onBack = { handleBack() },
                        showBack = true,
                        containerColor = if (showHero) Color.Transparent else backgroundColor,
                        title = {},
                        trailing = {}
                    )
                }

                // Action button (hidden when there is no named schedule button).
                val firstButton = descriptor.scheduleButtons?.firstOrNull()
                // Only the first schedule button is used. A null list, an empty list, or a null or
                // blank title all hide the button.
                val buttonLabel = firstButton?.title?.takeIf { it.isNotBlank() }

                if (firstButton != null && !buttonLabel.isNullOrEmpty()) {
                    // Aligned to the bottom, inside the 96dp that the content padding leaves free.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 24.dp),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // When booked, the button does not cancel directly: it stores this booking
                        // and opens the confirmation dialog. Both button variants are disabled
                        // while the view model's action loader shows, which blocks repeat taps
                        // during a request.
                        if (mfStatus == ScheduleStatus.BOOKED) {
                            MFACustomButton(
                                buttonLabel,
                                {
                                    pendingCancellation = descriptor
                                    showCancelDialog = true
                                },
                                Modifier.fillMaxWidth(),
                                !showLoader,
                                Color.White,
                                theme.secondary.alert.toComposeColor(),
                                Color.Gray.copy(alpha = 0.4f),
                                true
                            )
                        } else {
                            // For any status other than BOOKED, the tap goes straight to
                            // requestBooking with no confirmation. The result arrives through
                            // scheduleEvents or observeBookingErrors.
                            MFAPrimaryButton(
                                text = buttonLabel,
                                onClick = {
                                    viewModel.requestBooking(descriptor)
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !showLoader
                            )
                        }
                    }
                }
            }
        }

        // The popup re-reads the booking from the current load state. If the state is no longer a
        // success, the flag stays set but nothing is drawn until a success returns.
        if (showReadMorePopup) {
            val booking = (loadState as? ApiStateSuccess<*>)?.data as AppointmentBooking?
            if (booking != null) {
                // A 40% black scrim dims the screen behind the popup.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Closing the popup only clears its flag.
                    MFAReadMorePopup(
                        title = booking.title ?: "",
                        text = booking.description ?: "",
                        action = { showReadMorePopup = false })
                }
            }
        }

        if (showCancelDialog) {
            // The cancellation runs from onDismiss, whose label is the _yes string, while
            // onConfirm, labelled with the _cancel string, only closes the dialog. Both paths
            // clear pendingCancellation, so a later dialog cannot reuse an old booking.
            MFAAlert(
                type = AlertType.Warning,
                title = stringResource(id = R.string.mf_cancel_msgtitle_areyousure),
                message = stringResource(id = R.string.mf_cancel_msg_areyousure),
                confirmText = stringResource(id = R.string.mf_cancel_button_areyousure_cancel),
                dismissText = stringResource(id = R.string.mf_cancel_button_areyousure_yes),
                onDismiss = {
                    pendingCancellation?.let { viewModel.cancelBooking(it) }
                    showCancelDialog = false
                    pendingCancellation = null
                },
                onConfirm = {
                    showCancelDialog = false
                    pendingCancellation = null
                }
            )
        }

        // Opened by each scheduleEvents emission; confirming only hides it.
        if (showSuccessAlert) {
            MFAAlert(
                type = AlertType.Success,
                title = stringResource(id = R.string.bl_booking_success_title),
                message = stringResource(id = R.string.appointment_schedule_request_success),
                confirmText = stringResource(id = R.string.nps_success_done),
                onConfirm = { showSuccessAlert = false }
            )
        }

        // The error title depends on the booking as currently loaded: BOOKED picks the
        // request-failed title, while any other status or no loaded booking picks the
        // booking-failed title. The message comes from the error itself.
        pendingAlert?.let { error ->
            val currentBooking = (loadState as? ApiStateSuccess<*>)?.data as AppointmentBooking?
            val isBooked =
                currentBooking?.reservation?.toAppointmentBookingStatus() == ScheduleStatus.BOOKED
            MFAAlert(
                type = AlertType.Error,
                title = stringResource(
                    id = if (isBooked) R.string.appointment_schedule_request_failed_title
                    else R.string.appointment_schedule_booking_failed_title
                ),
                message = error.message,
                confirmText = stringResource(id = R.string.dismiss),
                onConfirm = { pendingAlert = null }
            )
        }

        // Drawn last, so the tinted scrim and spinner sit above every alert while a schedule
        // action is in progress.
        if (showLoader) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(theme.primary.mainColor.toComposeColor().copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Icon-and-text row used for location and category. icon is a drawable resource id, and color
 * tints both the icon and the text.
 */
@Composable
fun InfoRow(
    icon: Int,
    text: String,
    color: Color
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the text alone carries the row's meaning for
        // accessibility.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )

        Spacer(Modifier.width(8.dp))

        Text(
            text = text,
            style = TextStyle(
                color = color,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file))
            )
        )
    }
}
