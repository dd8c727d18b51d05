package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.trialoffers.repository.TrialOffersApiRepository
import com.albelix.v2.trialoffers.ui.WelvaNorCalendarMonth
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.welvanor.WelvaNorServiceItem
import app.welvanor.WelvaNorSlotItem

class TrialOffersSlotsViewModel(
    private val repository: TrialOffersApiRepository
) : ViewModel() {

    private val _loadState = MutableStateFlow<Any>(IdleState)
    val loadState: StateFlow<Any> = _loadState.asStateFlow()

    private val _showLoader = MutableStateFlow(false)
    val showLoader: StateFlow<Boolean> = _showLoader.asStateFlow()

    private val _calendarItems = MutableStateFlow<List<WelvaNorCalendarMonth>>(emptyList())
    val calendarItems: StateFlow<List<WelvaNorCalendarMonth>> = _calendarItems.asStateFlow()

    private val _selectedDayId = MutableStateFlow(0)
    val selectedDayId: StateFlow<Int> = _selectedDayId.asStateFlow()

    /** Slots keyed by day id (day of month * 100 + month) across the loaded range. */
    private val _slotsByDayId = MutableStateFlow<Map<Int, List<WelvaNorSlotItem>>>(emptyMap())
    val slotsByDayId: StateFlow<Map<Int, List<WelvaNorSlotItem>>> = _slotsByDayId.asStateFlow()

    /** Maps each day id of the loaded range to its calendar date. */
    private val _dayIdToDate = MutableStateFlow<Map<Int, LocalDate>>(emptyMap())

    /** Day id currently hitting the API (on-demand fetch); null when idle. */
    private val _fetchingDayId = MutableStateFlow<Int?>(null)
    val fetchingDayId: StateFlow<Int?> = _fetchingDayId.asStateFlow()

    /** Formats the slot start as local "HH:mm"; falls back to the raw value when it cannot be parsed. */
    fun formatSlotStartTime(isoTime: String?): String {
        // Null or blank input gives "", and an unparseable value is shown as is.
        val odt = CalendarDayUtils.parseOffsetDateTime(isoTime) ?: return isoTime ?: ""
        // Shows the hour at the offset written in the string, without converting to the device
        // zone.
        return odt.toLocalTime().format(
            DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        )
    }

    private var lastService: WelvaNorServiceItem? = null
    private var lastNumberOfCalendarDays: Int? = null
    private var slotsRangeLoadedKey: Pair<String, Int>? = null
    private var calendarRangeStart: LocalDate? = null
    private var calendarRangeEndInclusive: LocalDate? = null
    /** Calendar days for which a successful API fetch was stored (idempotent per day). */
    private val fetchedApiDays: MutableSet<LocalDate> = LinkedHashSet()

    /**
     * Sets up the calendar for [numberOfDays] days (clamped to 1..366) starting today; skipped when the
     * same service and day count are already loaded unless [forceRefresh] is set.
     */
    fun loadSlotsForRange(
        service: WelvaNorServiceItem,
        numberOfDays: Int,
        forceRefresh: Boolean = false
    ) {
        // Values outside 1..366 are clamped, so 0 and 1 give the same key and a one-day range.
        val n = numberOfDays.coerceIn(1, 366)
        // A service with no id uses "" in the key, so all id-less services count as the same
        // loaded range.
        val key = (service.id ?: "") to n
        // This only builds the empty calendar and fetches nothing; slots are fetched per day on
        // selection.
        if (!forceRefresh && slotsRangeLoadedKey == key) return
        lastService = service
        lastNumberOfCalendarDays = n
        viewModelScope.launch {
            _showLoader.value = true
            try {
                // Uses the system default zone, so "today" follows the device clock.
                val anchor = LocalDate.now()
                // n - 1 makes the end inclusive: n = 7 covers today through today + 6.
                val endInclusive = anchor.plusDays(n - 1L)
                calendarRangeStart = anchor
                calendarRangeEndInclusive = endInclusive
                // Days fetched for the previous range must be fetched again for the new one.
                fetchedApiDays.clear()
                val dayIdToDate = LinkedHashMap<Int, LocalDate>()
                var day = anchor
                while (!day.isAfter(endInclusive)) {
                    dayIdToDate[CalendarDayUtils.dayKey(day)] = day
                    day = day.plusDays(1)
                }
                _dayIdToDate.value = dayIdToDate
                // Slots from the previous range are dropped, so every day in the calendar starts
                // with no slots.
                _slotsByDayId.value = emptyMap()
                _calendarItems.value = CalendarDayUtils.buildCalendarItems(anchor, endInclusive, emptyList())
                slotsRangeLoadedKey = key
                // The range's days are set: the slots screen shows its pager (each day's slots load when selected).
                _loadState.value = ApiStateSuccess(Unit)
            } finally {
                _showLoader.value = false
            }
        }
    }

    /** Fetches the slots of a single day of the loaded range, unless that day was already fetched. */
    @Suppress("ReturnCount")
    private suspend fun fetchSlotsForDay(
        service: WelvaNorServiceItem,
        dayId: Int,
        showLoaderDuringFetch: Boolean
    ) {
        // Returns silently when no range is loaded or dayId is outside it.
        val date = _dayIdToDate.value[dayId] ?: return
        val rangeStart = calendarRangeStart ?: return
        val rangeEnd = calendarRangeEndInclusive ?: return
        // Each date is fetched at most once until the range is rebuilt or refetched.
        if (date in fetchedApiDays) return
        if (showLoaderDuringFetch) {
            _fetchingDayId.value = dayId
        }
        try {
            val (qs, qe) = run {
                val zonedStart = date.atStartOfDay(ZoneOffset.UTC).toInstant()
                // The request window is one UTC day, ending at 23:59:59.999.
                val zonedEnd = date.atTime(23, 59, 59, 999_000_000).atZone(ZoneOffset.UTC).toInstant()
                CalendarDayUtils.UTC_TIMESTAMP_FORMATTER.format(zonedStart) to
                    CalendarDayUtils.UTC_TIMESTAMP_FORMATTER.format(zonedEnd)
            }
            val resp = repository.fetchWelvaNorSlots(service, qs, qe)
            val slots = resp.slotsOrEmpty()
            // Slots are bucketed by the date in their own offset, which can differ from the UTC
            // day asked for. byDay can therefore hold keys of neighbouring days, and each is
            // merged.
            val byDay = CalendarDayUtils.groupSlotsByDay(
                slots, rangeStart, rangeEnd, _dayIdToDate.value
            )
            // The date is marked only after the request returns, so a throwing request leaves it
            // unmarked and the next selection retries it.
            fetchedApiDays.add(date)
            _slotsByDayId.update { prev ->
                val merged = prev.toMutableMap()
                for ((k, v) in byDay) {
                    val p = merged[k].orEmpty()
                    merged[k] = CalendarDayUtils.mergeSlots(p, v)
                }
                merged
            }
            // Rebuilt from every stored slot so each day's hasSlots flag matches the merged map.
            _calendarItems.value = CalendarDayUtils.buildCalendarItems(
                rangeStart, rangeEnd, _slotsByDayId.value.values.flatten()
            )
        } finally {
            if (showLoaderDuringFetch && _fetchingDayId.value == dayId) {
                _fetchingDayId.value = null
            }
        }
    }

    /**
     * Re-fetch the selected day (and any other in-range days that were already fetched) using
     * the last known service and date range; falls back to every day of the range when none is known.
     */
    fun refetchLoadedDays() {
        val s = lastService ?: return
        val a = calendarRangeStart ?: return
        val e = calendarRangeEndInclusive ?: return
        // A copy, so the set of dates to refetch is fixed before the loop adds to fetchedApiDays.
        val dates = fetchedApiDays.toMutableSet()
        val selDate = _dayIdToDate.value[_selectedDayId.value]
        if (selDate != null) dates.add(selDate)
        // With nothing fetched or selected, every day of the range is requested, up to 366
        // requests.
        if (dates.isEmpty()) {
            dates.addAll(_dayIdToDate.value.values)
        }
        if (dates.isEmpty()) return
        viewModelScope.launch {
            // The spinner is shown on the selected day for the whole batch, whichever date is
            // being fetched.
            _fetchingDayId.value = _selectedDayId.value
            try {
                // Requests run one after another; the calendar is rebuilt once after the last one.
                val fresh = HashMap<Int, List<WelvaNorSlotItem>>()
                val doneKeys = HashSet<Int>()
                for (d in dates) {
                    try {
                        val zonedStart = d.atStartOfDay(ZoneOffset.UTC).toInstant()
                        val zonedEnd = d.atTime(23, 59, 59, 999_000_000).atZone(ZoneOffset.UTC).toInstant()
                        val qs = CalendarDayUtils.UTC_TIMESTAMP_FORMATTER.format(zonedStart)
                        val qe = CalendarDayUtils.UTC_TIMESTAMP_FORMATTER.format(zonedEnd)
                        val resp = repository.fetchWelvaNorSlots(s, qs, qe)
                        val slots = resp.slotsOrEmpty()
                        val byDay = CalendarDayUtils.groupSlotsByDay(slots, a, e, _dayIdToDate.value)
                        fetchedApiDays.add(d)
                        doneKeys.add(CalendarDayUtils.dayKey(d))
                        for ((k, v) in byDay) {
                            fresh[k] = CalendarDayUtils.mergeSlots(fresh[k].orEmpty(), v)
                        }
                    } catch (ce: CancellationException) {
                        throw ce
                    } catch (ex: Exception) {
                        // This day keeps its previous slots; the remaining days are still requested.
                    }
                }
                _slotsByDayId.update { prev ->
                    val merged = (prev - doneKeys).toMutableMap()
                    for ((k, v) in fresh) {
                        val p = merged[k].orEmpty()
                        merged[k] = CalendarDayUtils.mergeSlots(p, v)
                    }
                    merged
                }
                _calendarItems.value = CalendarDayUtils.buildCalendarItems(
                    a, e, _slotsByDayId.value.values.flatten()
                )
            } finally {
                _fetchingDayId.value = null
            }
        }
    }

    /** Re-loads the last day range with the last selected service. */
    fun reloadLastRange() {
        val s = lastService ?: return
        val n = lastNumberOfCalendarDays ?: return
        // forceRefresh bypasses the same-key check and rebuilds an empty range, clearing fetched
        // days.
        loadSlotsForRange(s, n, forceRefresh = true)
    }

    fun selectDay(dayId: Int) {
        // Selecting the current day again does nothing, including no fetch.
        if (_selectedDayId.value == dayId) return
        _selectedDayId.value = dayId
        val s = lastService ?: return
        val date = _dayIdToDate.value[dayId] ?: return
        // Checked here to avoid launching for a known day; fetchSlotsForDay checks again.
        if (date in fetchedApiDays) return
        viewModelScope.launch {
            try {
                fetchSlotsForDay(s, dayId, showLoaderDuringFetch = true)
            } catch (ce: CancellationException) {
                throw ce
            } catch (ex: Exception) {
                // The date stays unfetched, so a later fetch requests it again.
            }
        }
    }

    companion object {
        /** Calendar date of a slot's start time, or null when it cannot be parsed. */
        fun slotLocalDate(startTime: String?): LocalDate? {
            return CalendarDayUtils.parseOffsetDateTime(startTime)?.toLocalDate()
        }
    }
}
