/*
 * Forces a refetch of one day's details and drops any failure from that fetch.
 */
package com.albelix.v2.trialoffers.viewmodel

import app.welvanor.WelvaNorServiceItem

private suspend fun TrialOffersSlotsViewModel.fetchDay(
    service: WelvaNorServiceItem,
    dayId: Int
) {
    runCatching { fetchDayDetails(service, dayId, force = true) }
}
