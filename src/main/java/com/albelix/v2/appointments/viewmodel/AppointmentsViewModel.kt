package com.albelix.v2.appointments.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import app.appointment.model.AppointmentBooking
import app.appointments.api.AppointmentDetailsRequest
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import appointmentmodel.AppointmentDetailArgs
import appointmentmodels.toAppointmentBookingStatus
import booking.ScheduleStatus
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.v2.sessions.actions.ScheduleActionException
import com.albelix.v2.sessions.repository.requestScheduleButtons
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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

    private val _loadState = MutableStateFlow<UiState>(IdleState)
    /** The appointment: ApiStateSuccess holds its AppointmentBooking. */
    val loadState: StateFlow<UiState> = _loadState

    /** True while a booking or cancelling runs. */
    val showScheduleActionLoader = MutableStateFlow(false)

    /** Set once a booking or cancelling changed the member's bookings. */
    val shouldRefreshMyBookingsOnBack = MutableStateFlow(false)

    private val scheduleSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    private val bookingErrors = MutableSharedFlow<ScheduleActionError>(extraBufferCapacity = 8)

    init {
        viewModelScope.launch { refreshCount.collect { reload() } }
    }

    /** Loads the appointment of [args]: its type between its start and end. */
    fun reload() {
        _loadState.value = LoadingState
        AppointmentDetailsRequest(module, args.serviceId.orEmpty(), args.startTime.orEmpty(), args.endTime.orEmpty(), object : ApiCallback {
            override fun onSuccess(request: MfaApiRequest, response: Any?) {
                _loadState.value = ApiStateSuccess(response as AppointmentBooking)
            }

            override fun onError(request: MfaApiRequest, ex: ApiException) {
                _loadState.value = ApiError(Exception(ex.description))
            }
        }).execute()
    }

    /** Each successful booking or cancelling. */
    fun scheduleEvents(activity: Activity?): Flow<Unit> = scheduleSuccess

    /** Hands each failed booking or cancelling to [onError]; suspends while collecting. */
    suspend fun observeBookingErrors(onError: (ScheduleActionError) -> Unit) {
        bookingErrors.collect { onError(it) }
    }

    fun requestBooking(booking: AppointmentBooking) = runFirstButton(booking)

    fun cancelBooking(booking: AppointmentBooking) = runFirstButton(booking)

    /** Runs the appointment's first schedule button (book or cancel), then loads it again. */
    private fun runFirstButton(booking: AppointmentBooking) {
        val button = booking.scheduleButtons?.firstOrNull() ?: return
        showScheduleActionLoader.value = true
        viewModelScope.launch {
            requestScheduleButtons(button).onSuccess {
                shouldRefreshMyBookingsOnBack.value = true
                scheduleSuccess.emit(Unit)
                reload()
            }.onFailure { e ->
                bookingErrors.emit(ScheduleActionError((e as? ScheduleActionException)?.description ?: e.message.orEmpty()))
            }
            showScheduleActionLoader.value = false
        }
    }

    /** The message of the member's status on the appointment; null when there is none to tell. */
    fun reservationStatusMessage(booking: AppointmentBooking): Int? = when (booking.reservation.toAppointmentBookingStatus()) {
        ScheduleStatus.BOOKED -> R.string.appointment_status_booked_message
        ScheduleStatus.CANCELLED -> R.string.appointment_status_cancelled_message
        else -> null
    }

    /** "09:00 - 09:45"; empty when a time can't be read. */
    fun formattedTimeRange(booking: AppointmentBooking): String {
        val start = AppointmentTimeParser.parseDateTime(booking.startTime) ?: return ""
        val end = AppointmentTimeParser.parseDateTime(booking.endTime) ?: return ""
        return start.format(HOURS) + " - " + end.format(HOURS)
    }

    /** The start's day, as "15 Dec". */
    fun dateLineDate(booking: AppointmentBooking): String =
        AppointmentTimeParser.parseDateTime(booking.startTime)?.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault())).orEmpty()

    /** The start's weekday, as "Tuesday". */
    fun dateLineWeekday(booking: AppointmentBooking): String =
        AppointmentTimeParser.parseDateTime(booking.startTime)?.format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault())).orEmpty()

    private companion object {
        val HOURS: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}

/** Why a booking or cancelling failed, as the detail screen's alert shows it. */
data class ScheduleActionError(val message: String)
