/*
 * Fetches details for queued days that still belong to the active range, then rebuilds the
 * calendar from every loaded day's details while the loading flag is raised.
 */
package com.albelix.v2.trialoffers.viewmodel

import app.welvanor.WelvaNorServiceItem
import java.time.LocalDate

private suspend fun TrialOffersSlotsViewModel.fetchMissingDays(
    daysToFetch: Set<LocalDate>,
    rangeStart: LocalDate,
    rangeEndInclusive: LocalDate,
    service: WelvaNorServiceItem
) {
    mutableIsLoading.value = true
    daysToFetch.forEach { date ->
        pendingDays.remove(date)
        val dayId = CalendarDayUtils.dayIdOf(date)
        // Only fetch days that still belong to the current range.
        if (mutableDayIndex.value[dayId] == date) {
            runCatching { fetchDayDetails(service, dayId, force = false) }
        }
    }
    mutableCalendar.value = CalendarDayUtils.rangeDays(rangeStart, rangeEndInclusive, mutableDayDetails.value.values.flatten())
    mutableIsLoading.value = false
}
