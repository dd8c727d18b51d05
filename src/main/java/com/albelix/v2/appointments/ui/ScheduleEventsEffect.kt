/*
 * Hands each schedule UI event to one AppointmentEventHandler built from the activity, refresh
 * callback, view model, load state and success alert state; it suspends until the flow completes.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel

public suspend fun ScheduleEventsEffect(viewModel: AppointmentsViewModel, activity: Activity, onSlotsListRefreshRequested: () -> Unit, loadState: State<ScheduleLoadState>, showScheduleSuccessAlert: MutableState<Boolean>) {
    viewModel.scheduleUiEvents.collect(AppointmentEventHandler(activity, onSlotsListRefreshRequested, viewModel, loadState, showScheduleSuccessAlert))
}
