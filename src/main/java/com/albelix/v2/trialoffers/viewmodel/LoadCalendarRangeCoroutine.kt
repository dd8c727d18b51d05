/*
 * Resets the calendar state to a range that starts today, maps each day id to its date, selects
 * the first day and loads its details, then reports success or an error through the API state.
 */
package com.albelix.v2.trialoffers.viewmodel

import app.welvanor.WelvaNorServiceItem
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.LoadingState
import java.time.LocalDate
import java.time.ZoneId
import java.util.LinkedHashMap

private suspend fun TrialOffersSlotsViewModel.loadCalendarRange(
    days: Int,
    rangeKey: Pair<LocalDate, LocalDate>,
    service: WelvaNorServiceItem
) {
    mutableApiState.value = LoadingState
    mutableDayDetails.value = emptyMap()
    pendingDays.clear()

    val zone = ZoneId.systemDefault()
    val startDate = LocalDate.now(zone)
    // For days = 7 starting on the 10th, the range ends on the 16th; days = 0 puts the end before
    // the start, so the index stays empty.
    val endDate = startDate.plusDays((days - 1).toLong())
    currentRangeStart = startDate
    currentRangeEnd = endDate

    // Maps each day id in the range to its date.
    mutableDayIndex.value = CalendarDayUtils.dayFormatter.run {
        val dayIndex = LinkedHashMap<Int, LocalDate>()
        var cursor = startDate
        while (!cursor.isAfter(endDate)) {
            dayIndex[CalendarDayUtils.dayIdOf(cursor)] = cursor
            cursor = cursor.plusDays(1)
        }
        dayIndex
    }

    mutableCalendar.value = CalendarDayUtils.rangeDays(startDate, endDate, emptyList())
    val initialWeek = mutableCalendar.value.firstOrNull()
    val firstDayId = initialWeek?.days?.firstOrNull()?.id ?: 0
    mutableSelectedDayId.value = firstDayId

    // A first day id of 0 means there is no day to load, so the range is marked as loaded without
    // a fetch.
    if (firstDayId == 0) {
        selectedRangeKey = rangeKey
        mutableApiState.value = ApiStateSuccess(Unit)
        return
    }

    runCatching { fetchDayDetails(service, firstDayId, force = false) }
        .onSuccess {
            // The range key is stored only on success, so a failed load keeps the previous key.
            selectedRangeKey = rangeKey
            mutableApiState.value = ApiStateSuccess(Unit)
        }
        .onFailure { mutableApiState.value = ApiError(it) }
}
