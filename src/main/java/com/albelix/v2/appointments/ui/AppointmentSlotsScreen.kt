/*
 * Draws the slots screen entirely from AppointmentSlotViewModel's flows and talks back only
 * through its methods: loadSlots when the screen opens, onBookButtonClicked from the day pages,
 * and confirm or close from the alerts. The day pages sit in a Scaffold, and the alerts and the
 * loader are drawn after it in the same Box, so they cover the pages. Setting selectedSlot shows
 * the confirmation, a failed booking sets bookingError, and showLoader stays set while a booking
 * request runs.
 */
package com.albelix.v2.appointments.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.alert.AlertType
import app.alert.MFAAlert
import app.mfa.navigation.primaryColor
import app.theme.ThemeManager
import com.albelix.mfClass.spotbooking.TopBarContent
import colors.surfaceColor
import com.albelix.lambethcouncil.R
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.utility.ApiStateSuccess
import model.AppointmentType

/**
 * The bookable slots of one appointment type over the module's number of days, a day a page
 * (WelvaNorSlotTabContent's appointment form). A tap on a slot asks to confirm its booking; once
 * booked the list is loaded again, without that slot. When the last slot shown is gone, the screen
 * ends with [onAllRemoved]. Unless its host has a back button ([hasExternalBack]), the screen has
 * the trial slots' bar: the type's name and back, which goes back as the device's Back does.
 */
@Composable
fun AppointmentSlotsScreen(
    appointmentType: AppointmentType,
    viewModel: AppointmentSlotViewModel,
    knownServiceIds: List<String>,
    hasExternalBack: Boolean,
    onAllRemoved: () -> Unit
) {
    // Keyed on the type, so a recomposition never reloads and only a new type does. When the
    // module or its filters config is null the range falls back to 1 day, and loadSlots clamps any
    // value to 1..366.
    LaunchedEffect(appointmentType) {
        viewModel.loadSlots(appointmentType, viewModel.module?.parseAppointmentFiltersConfig()?.numberOfDays ?: 1)
    }
    val theme = ThemeManager.getTheme()
    val loadState = viewModel.loadState.collectAsState()
    val selected by viewModel.selectedSlot.collectAsState()
    val bookingError by viewModel.bookingError.collectAsState()
    val showLoader by viewModel.showLoader.collectAsState()
    // Remembered outside the effect below, so it survives that effect leaving and re-entering
    // composition; it separates a list that was empty from the start, which never ends the screen,
    // from one emptied after showing slots.
    var hadSlots by remember { mutableStateOf(false) }
    // Null while loading or after an error, so the effect below leaves composition during a
    // reload. For example, booking the last of 3 slots gives LoadingState (effect gone), then an
    // empty success: the effect re-enters with hadSlots true and calls onAllRemoved.
    val slots = ((loadState.value as? ApiStateSuccess<*>)?.data as? List<*>)
    if (slots != null) {
        // Re-runs only when emptiness flips or the effect re-enters composition, not on every new
        // list of the same emptiness.
        LaunchedEffect(slots.isEmpty()) {
            if (slots.isNotEmpty()) hadSlots = true else if (hadSlots) onAllRemoved()
        }
    }

    // Null when there is no dispatcher owner; the top bar's back then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // WelvaNorSlotTabContent returns the body as a function of padding, which is called at
        // once with the Scaffold's padding.
        Scaffold(
            topBar = {
                if (!hasExternalBack) TopBarContent(appointmentType.displayName.orEmpty()) { backDispatcher?.onBackPressed() }
            },
        ) { padding ->
            WelvaNorSlotTabContent(
                theme.surfaceColor(), viewModel, theme, loadState, Color(theme.tintAndShade.shade01),
                viewModel.calendarItems.collectAsState(), viewModel.selectedDayId.collectAsState(),
                viewModel.slotsByDayId.collectAsState(), remember { mutableStateOf(null) },
                appointmentType.displayName.orEmpty(), viewModel::onBookButtonClicked,
                Color(theme.tintAndShade.tint01), theme.primaryColor(), theme.surfaceColor()
            )(padding)
        }

        // The confirm label is the slot's first allowed action's title, the same action confirm()
        // books through; OK is only the fallback label. Cancel calls close, which clears the
        // selection without booking.
        selected?.let { slot ->
            MFAAlert(
                type = AlertType.Warning,
                title = appointmentType.displayName,
                message = viewModel.formatSlotStartTime(slot.startTime),
                confirmText = slot.allowedActions?.firstOrNull()?.title ?: stringResource(R.string.ok),
                onConfirm = { viewModel.confirm() },
                dismissText = stringResource(R.string.alert_dialog_cancel),
                onDismiss = { viewModel.close() }
            )
        }
        // This alert has only one button, and close clears the error and any selection together.
        bookingError?.let { error ->
            MFAAlert(
                type = AlertType.Error,
                title = stringResource(R.string.appointment_schedule_booking_failed_title),
                message = error,
                confirmText = stringResource(R.string.ok),
                onConfirm = { viewModel.close() }
            )
        }
        // Drawn last, so it sits above both alerts while the booking request runs.
        if (showLoader) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
