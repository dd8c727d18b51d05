package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import appointmentmodel.AppointmentDetailArgs
import com.albelix.module.Module
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * One appointment of the appointments module: its detail, booking and cancelling.
 */
class AppointmentsViewModel(
    val module: Module,
    val args: AppointmentDetailArgs
) : ViewModel() {

    /** True while a licence check or grant runs for this appointment. */
    val loadingState = MutableStateFlow(false)

    private val _scheduleUiEvents = MutableSharedFlow<AppointmentEvent>(extraBufferCapacity = 8)
    val scheduleUiEvents: SharedFlow<AppointmentEvent> = _scheduleUiEvents

    /**
     * The licence flow hands back a link to open as a licence check.
     */
    suspend fun onUrlReceived(token: String) {
        _scheduleUiEvents.emit(DeepLinkRequest(token, true))
    }
}
