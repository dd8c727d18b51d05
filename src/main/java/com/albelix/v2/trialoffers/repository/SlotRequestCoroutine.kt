package com.albelix.v2.trialoffers.repository

import com.albelix.personalComm.repository.ApiCallbackHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.SlotRequest
import app.welvanor.WelvaNorServiceItem

/**
 * Runs a [SlotRequest] for the given service and date range and suspends
 * until its handler resumes the continuation.
 */
suspend fun TrialOffersApiRepository.requestSlots(service: WelvaNorServiceItem, startDate: String, endDate: String): Any? {
    // Suspends until the handler resumes the continuation; a service with no id is requested with
    // an empty id.
    return suspendCancellableCoroutine { continuation ->
        val slotRequest = SlotRequest(
            getModule(),
            service.id ?: "",
            startDate,
            endDate,
            ApiCallbackHandler(continuation, 5)
        )
        slotRequest.execute()
    }
}
