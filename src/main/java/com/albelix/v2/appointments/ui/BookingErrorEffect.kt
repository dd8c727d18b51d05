/*
 * Collects schedule API errors and stores the latest one in bookingErrorAlert; it suspends until
 * the flow completes.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.runtime.MutableState
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel

public suspend fun BookingErrorEffect(viewModel: AppointmentsViewModel, bookingErrorAlert: MutableState<ApiError?>) {
    viewModel.scheduleApiErrors.collect { bookingErrorAlert.value = it }
}
