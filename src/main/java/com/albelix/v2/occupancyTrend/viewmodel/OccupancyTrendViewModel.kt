/*
 * Holds the trend screen's state for one module's club. It reads the module from the given map and
 * starts with today selected and loading shown. load() fetches the live count and then the weekly
 * trend inside viewModelScope, keeping each response in a field. show() rebuilds the whole UI
 * state for a day from those two fields. selectDay therefore needs no network call, and a failed
 * fetch only sets an error text.
 */
package com.albelix.v2.occupancyTrend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.time.DayOfWeek
import app.time.DayRelation
import app.time.TimeSlot
import com.albelix.module.Module
import app.session.AppSession
import com.albelix.v2.occupancyTrend.repository.OccupancyTrendRepositoryImpl
import com.albelix.v2.occupancyTrend.repository.fetchOccupancyByModuleSuspend
import com.albelix.v2.occupancyTrend.repository.fetchOccupancySuspend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import occupancy.OccupancyResponse
import occupancy.OccupancyTrendResponse
import occupancy.OccupancyTrendUiState
import java.time.LocalDateTime

/**
 * The occupancy trend of the club of the module in [state] ("kModuleKey"): how many are there now,
 * and the usual count per hour of the chosen weekday (today first).
 */
class OccupancyTrendViewModel(
    state: Map<String, Any?>,
    private val repository: OccupancyTrendRepositoryImpl = OccupancyTrendRepositoryImpl(),
) : ViewModel() {
    /**
     * A map with no entry under this key gives null. The club id then falls back to the session's,
     * and the title starts empty.
     */
    private val module = state["kModuleKey"] as Module?
    private val now = LocalDateTime.now()
    /**
     * java.time numbers days 1–7 starting at Monday, so subtracting 1 indexes
     * app.time.DayOfWeek.values(). For example, Wednesday (3) becomes index 2.
     */
    private val today = DayOfWeek.values()[now.dayOfWeek.value - 1]
    /**
     * The last responses received. show() reads them on every day change.
     */
    private var trend: OccupancyTrendResponse? = null
    private var live: OccupancyResponse? = null

    /**
     * The first state shows loading with today selected and every figure at zero or empty, until
     * load() finishes.
     */
    private val _state = MutableStateFlow(
        OccupancyTrendUiState(
            screenTitle = module?.name.orEmpty(), isLoading = true, trendResponseCached = false,
            hasBarsForSelectedDay = false, loadError = null, days = DayOfWeek.values().toList(),
            selectedDay = today, todayDay = today, slots = emptyList(), dayVersusCalendarToday = DayRelation.TODAY,
            currentHour = now.hour, hoveredIndex = null, liveLoadError = null, liveOccupancyUnavailable = false,
            liveApiStatus = null, liveApiLiveCount = null, liveOccupancyCount = 0, peakOccupancy = 0,
            peakAtTimeLabel = "", averagePeoplePerHour = 0,
        )
    )
    val state: StateFlow<OccupancyTrendUiState> = _state

    init {
        load()
    }

    fun load() {
        val clubId = module?.clubId ?: AppSession.getInstance().getClubId()
        val moduleId = module?.id
        // Loading is shown before the coroutine starts, so a reload also shows it.
        _state.value = _state.value.copy(isLoading = true)
        viewModelScope.launch {
            // The live fetch's failure, including a failed cast to OccupancyResponse, becomes a
            // message and does not stop the trend fetch. An exception with no message gets a fixed
            // text.
            val liveError = try {
                live = repository.fetchOccupancySuspend(clubId, moduleId) as OccupancyResponse
                null
            } catch (e: Exception) {
                e.message ?: "Something went wrong"
            }
            val trendError = try {
                // Runs only after the live fetch has finished. A failure leaves any earlier trend
                // in `trend`, so show() still draws it next to the error.
                trend = repository.fetchOccupancyByModuleSuspend(clubId, moduleId) as OccupancyTrendResponse
                null
            } catch (e: Exception) {
                e.message ?: "Something went wrong"
            }
            // Rebuilds from the currently selected day, so a day picked while loading stays
            // selected.
            _state.value = show(_state.value.selectedDay).copy(isLoading = false, loadError = trendError, liveLoadError = liveError)
        }
    }

    fun selectDay(day: DayOfWeek) {
        // Rebuilds from the cached responses, so it can be called before or between loads.
        _state.value = show(day)
    }

    /** The state with [day]'s hours and what is known of the live count. */
    private fun show(day: DayOfWeek): OccupancyTrendUiState {
        // With no trend, or no entry for the day, the list of slots is empty and the statistics
        // below fall back to 0 and "".
        val slots = trend?.day(day)?.hours.orEmpty().map { TimeSlot(it.hour, it.count) }
        // On a tie, maxByOrNull keeps the first slot, so the earliest hour is the peak.
        val peak = slots.maxByOrNull { it.value }
        return _state.value.copy(
            screenTitle = trend?.title ?: module?.name.orEmpty(),
            trendResponseCached = trend != null,
            hasBarsForSelectedDay = slots.isNotEmpty(),
            selectedDay = day,
            slots = slots,
            dayVersusCalendarToday = when {
                // Compares ordinals with today's, so days earlier in the week count as before
                // today even though the tabs wrap around.
                day.ordinal < today.ordinal -> DayRelation.BEFORE_TODAY
                day.ordinal > today.ordinal -> DayRelation.AFTER_TODAY
                else -> DayRelation.TODAY
            },
            hoveredIndex = null,
            liveOccupancyUnavailable = live?.liveCount == null,
            liveApiStatus = live?.status,
            liveApiLiveCount = live?.liveCount,
            liveOccupancyCount = live?.liveCount ?: 0,
            peakOccupancy = peak?.value ?: 0,
            peakAtTimeLabel = peak?.let { "%02d:00".format(it.hour) }.orEmpty(),
            averagePeoplePerHour = if (slots.isEmpty()) 0 else slots.sumOf { it.value } / slots.size,
        )
    }
}

/** Makes the screen's view model from the activity's state (see OccupancyTrendActivity). */
class OccupancyTrendVMFactory(private val state: Map<String, Any?>) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because the factory builds this view model whatever class is asked
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OccupancyTrendViewModel(state) as T
}
