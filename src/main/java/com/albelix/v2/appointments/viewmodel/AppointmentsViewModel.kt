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

    /** Bumped each time the appointment must be read again (for example after the paywall closed). */
    val refreshCount = MutableStateFlow(0)

    /** Reloads the appointment: the detail screen reads it again when refreshCount changes. */
    fun refresh() {
        loadingState.value = false
        refreshCount.value = refreshCount.value + 1
    }
}
