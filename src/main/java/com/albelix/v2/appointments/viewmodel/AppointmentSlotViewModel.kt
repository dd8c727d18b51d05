package com.albelix.v2.appointments.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiException
import app.appointments.AppointmentItem
import app.appointments.api.AppointmentListRequest
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import appointmentdata.AppointmentListResponse
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.v2.sessions.actions.ScheduleActionException
import com.albelix.v2.sessions.repository.requestScheduleButtons
import com.albelix.v2.trialoffers.ui.WelvaNorCalendarDay
import com.albelix.v2.trialoffers.ui.WelvaNorCalendarMonth
import com.albelix.v2.trialoffers.viewmodel.CalendarDayUtils
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiState
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import model.AppointmentType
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

    private val _loadState = MutableStateFlow<ApiState>(IdleState)
    /** The slots of the chosen type: ApiStateSuccess holds the AppointmentItem list. */
    val loadState: StateFlow<ApiState> = _loadState.asStateFlow()

    private val _selectedSlot = MutableStateFlow<AppointmentItem?>(null)
    /** The slot waiting for the member's confirmation; null when none is asked for. */
    val selectedSlot: StateFlow<AppointmentItem?> = _selectedSlot.asStateFlow()

    private val _bookingError = MutableStateFlow<String?>(null)
    /** Why the last booking failed, shown until closed. */
    val bookingError: StateFlow<String?> = _bookingError.asStateFlow()

    private val _calendarItems = MutableStateFlow<List<WelvaNorCalendarMonth>>(emptyList())
    /** The days of the loaded range, by month, for the slots screen's day strip and pager. */
    val calendarItems: StateFlow<List<WelvaNorCalendarMonth>> = _calendarItems.asStateFlow()

    private val _slotsByDayId = MutableStateFlow<Map<Int, List<AppointmentItem>>>(emptyMap())
    /** The loaded slots by day id (CalendarDayUtils.dayKey of their start). */
    val slotsByDayId: StateFlow<Map<Int, List<AppointmentItem>>> = _slotsByDayId.asStateFlow()

    private val _selectedDayId = MutableStateFlow(0)
    val selectedDayId: StateFlow<Int> = _selectedDayId.asStateFlow()

    private var appointmentType: AppointmentType? = null
    private var numberOfDays = 1

    /** Loads the slots of [type] from today over [days] days (1..366). */
    fun loadSlots(type: AppointmentType, days: Int) {
        appointmentType = type
        numberOfDays = days.coerceIn(1, 366)
        refresh()
    }

    /** Loads the last type's slots again (after a booking, or a refresh broadcast). */
    fun refresh() {
        val type = appointmentType ?: return
        _loadState.value = LoadingState
        val today = LocalDate.now()
        AppointmentListRequest(module, type.id, today.toString(), today.plusDays(numberOfDays - 1L).toString(), object : ApiCallback {
            override fun onSuccess(request: MfaApiRequest, response: Any?) {
                val slots = (response as AppointmentListResponse).slots.orEmpty()
                val byDay = slots.groupBy { AppointmentTimeParser.parseDateTime(it.startTime)?.toLocalDate()?.let(CalendarDayUtils::dayKey) ?: 0 }
                _slotsByDayId.value = byDay
                _calendarItems.value = CalendarDayUtils.buildCalendarItems(today, today.plusDays(numberOfDays - 1L), emptyList()).map { month ->
                    month.copy(days = month.days.map { (it as WelvaNorCalendarDay).copy(hasEvents = it.id in byDay) })
                }
                _loadState.value = ApiStateSuccess(slots)
            }

            override fun onError(request: MfaApiRequest, ex: ApiException) {
                _loadState.value = ApiError(Exception(ex.description))
            }
        }).execute()
    }

    /** Start of a slot as "Mon 3 Mar, 09:00"; the raw value when it can't be read. */
    fun formatSlotStartTime(isoTime: String?): String {
        val time = AppointmentTimeParser.parseDateTime(isoTime) ?: return isoTime ?: ""
        return time.format(DateTimeFormatter.ofPattern("EEE d MMM, HH:mm", Locale.getDefault()))
    }

    /** Shows the day [dayId] (a day of the strip, or the page the pager shows). */
    fun selectSlot(dayId: Int) {
        _selectedDayId.value = dayId
    }

    /** Asks to confirm the booking of [slot]. */
    fun onBookButtonClicked(slot: AppointmentItem) {
        _selectedSlot.value = slot
    }

    /** Books the selected slot through its first allowed action; the slot lists refresh after. */
    fun confirm() {
        val slot = _selectedSlot.value ?: return
        val button = slot.allowedActions?.firstOrNull() ?: return
        _selectedSlot.value = null
        _showLoader.value = true
        viewModelScope.launch {
            requestScheduleButtons(button).onSuccess {
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("ACTION_APPOINTMENT_SLOTS_REFRESH"))
            }.onFailure { e ->
                _bookingError.value = (e as? ScheduleActionException)?.description ?: e.message
            }
            _showLoader.value = false
        }
    }

    /** Leaves the confirmation or the error without booking. */
    fun close() {
        _selectedSlot.value = null
        _bookingError.value = null
    }

    /** The screen leaves the back stack: running loads and bookings stop. */
    fun disposeForOwnerPop() {
        viewModelScope.coroutineContext.cancelChildren()
    }

    companion object {
        // The loader flag, for CallbackAdapter's licence callbacks.
        fun showLoaderOf(viewModel: AppointmentSlotViewModel) = viewModel._showLoader
    }
}

/** Builds the AppointmentSlotViewModel of one module. */
class AppointmentSlotsViewModelFactory(private val module: Module) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(AppointmentSlotViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
        return AppointmentSlotViewModel(module) as T
    }
}
