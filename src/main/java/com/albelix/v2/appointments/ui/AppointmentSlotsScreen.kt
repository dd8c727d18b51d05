package com.albelix.v2.appointments.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alert.AlertType
import app.alert.MFAAlert
import app.appointments.AppointmentItem
import app.mfa.ui.MFASlotCard
import app.mfa.ui.MFASlotCardContent
import com.albelix.lambethcouncil.R
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import model.AppointmentType

/**
 * The bookable slots of one appointment type over the module's number of days. A tap on a slot
 * asks to confirm its booking; once booked the list is loaded again, without that slot. When the
 * last slot shown is gone, the screen ends with [onAllRemoved]. The screen draws no back button of
 * its own ([hasExternalBack] tells whether its host has one); back is the navigation's.
 */
@Composable
fun AppointmentSlotsScreen(
    appointmentType: AppointmentType,
    viewModel: AppointmentSlotViewModel,
    knownServiceIds: List<String>,
    hasExternalBack: Boolean,
    onAllRemoved: () -> Unit
) {
    LaunchedEffect(appointmentType) {
        viewModel.loadSlots(appointmentType, viewModel.module?.parseAppointmentFiltersConfig()?.numberOfDays ?: 1)
    }
    val loadState by viewModel.loadState.collectAsState()
    val selected by viewModel.selectedSlot.collectAsState()
    val bookingError by viewModel.bookingError.collectAsState()
    val showLoader by viewModel.showLoader.collectAsState()
    var hadSlots by remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        when (val state = loadState) {
            is ApiStateSuccess<*> -> {
                val slots = (state.data as List<*>).filterIsInstance<AppointmentItem>()
                LaunchedEffect(slots.isEmpty()) {
                    if (slots.isNotEmpty()) hadSlots = true else if (hadSlots) onAllRemoved()
                }
                if (slots.isEmpty()) {
                    NoDataView(title = appointmentType.displayName)
                } else {
                    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                        itemsIndexed(slots, key = { i, slot -> slot.slotId ?: i }) { index, slot ->
                            MFASlotCard(
                                content = MFASlotCardContent(
                                    formattedStartTime = viewModel.formatSlotStartTime(slot.startTime),
                                    durationMinutes = null,
                                    title = appointmentType.displayName.orEmpty(),
                                    locationName = null,
                                    leaderName = null,
                                    bookButtonLabel = "",
                                    showBookButton = false,
                                    bookButtonEnabled = false,
                                    statusLabel = null
                                ),
                                onCardClick = { viewModel.selectSlot(index) },
                                onBookClick = { viewModel.selectSlot(index) },
                                iconResId = R.drawable.ic_clock,
                                locationMaxLines = 1,
                                count = slots.size
                            )
                        }
                    }
                }
            }
            is ApiError -> ErrorView(message = state.error.message ?: "", onRetry = { viewModel.refresh() })
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }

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
        bookingError?.let { error ->
            MFAAlert(
                type = AlertType.Error,
                title = stringResource(R.string.appointment_schedule_booking_failed_title),
                message = error,
                confirmText = stringResource(R.string.ok),
                onConfirm = { viewModel.close() }
            )
        }
        if (showLoader) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
