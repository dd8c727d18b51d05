package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import com.albelix.module.Module
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The bookable slots of one appointment type, and the booking of a slot behind the licence check.
 */
class AppointmentSlotViewModel(
    val module: Module?
) : ViewModel() {

    private val _showLoader = MutableStateFlow(false)
    val showLoader: StateFlow<Boolean> = _showLoader.asStateFlow()

    private val _events = MutableSharedFlow<AppointmentEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<AppointmentEvent> = _events

    /** The booking that waits on the licence check, run once the check passes. */
    private var pendingBooking: (suspend () -> Unit)? = null

    /**
     * The licence flow hands back a link to open as a licence check; no link, nothing to open.
     */
    suspend fun onLicenseGrantAction(url: String?) {
        if (url == null) return
        _events.emit(DeepLinkRequest(url, true))
    }

    /**
     * The licence check failed or was left; the waiting booking is dropped.
     */
    fun cancelAction() {
        pendingBooking = null
    }

    /**
     * The licence check passed; the waiting booking goes ahead.
     */
    suspend fun resumeAction() {
        val booking = pendingBooking ?: return
        pendingBooking = null
        booking()
    }

    companion object {
        // The loader flag, for CallbackAdapter's licence callbacks.
        fun showLoaderOf(viewModel: AppointmentSlotViewModel) = viewModel._showLoader
    }
}
