package com.albelix.v2.appointments.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.mfa.ui.MFASlotCard
import app.welvanor.WelvaNorServiceItem
import com.albelix.lambethcouncil.R
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel2
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first

/**
 * The slots of one trial service on the selected day of the loaded range (the default one-day
 * range of the appointment filters). When the last slot shown is gone, the screen ends with
 * [onAllRemoved]; back is the navigation's.
 */
@Composable
fun WelvaNorSlotsScreen(
    service: WelvaNorServiceItem,
    viewModel: TrialOffersViewModel2,
    onTriggerAppointmentEvent: (Any?, Any?) -> Unit,
    hasExternalBack: Boolean,
    onAllRemoved: () -> Unit
) {
    LaunchedEffect(service) {
        viewModel.loadSlotsForRange(service, AppointmentFiltersConfig().numberOfDays)
        // The range's first day is selected, as the slot tab's day pager starts on it: its slots load.
        viewModel.selectDay(viewModel.calendarItems.first { it.isNotEmpty() }.first().days.first().id)
    }
    val slotsByDay by viewModel.slotsByDayId.collectAsState()
    val selectedDay by viewModel.selectedDayId.collectAsState()
    val slots = slotsByDay[selectedDay].orEmpty()
    var hadSlots by remember { mutableStateOf(false) }
    LaunchedEffect(slots.isEmpty()) {
        if (slots.isNotEmpty()) hadSlots = true else if (hadSlots) onAllRemoved()
    }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        items(slots) { slot ->
            MFASlotCard(
                content = slot.toMFASlotCardContent(viewModel::formatSlotStartTime),
                onCardClick = {},
                onBookClick = {},
                iconResId = R.drawable.ic_clock,
                locationMaxLines = 1,
                count = 1
            )
        }
    }
}

/** The slot list leaves the back stack: the view model's running loads stop. */
internal fun TrialOffersViewModel2.dispose() {
    viewModelScope.coroutineContext.cancelChildren()
}
