package com.albelix.v2.trialoffers.repository

import com.albelix.v2.cart.repository.ContinuationResponseHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.ServiceRequest

/**
 * Runs a [ServiceRequest] for the given service name and suspends until its
 * handler resumes the continuation.
 */
suspend fun TrialOffersApiRepository.requestService(serviceName: String): Any? {
    // Suspends until the handler resumes the continuation; the module id and provider id are null
    // when no module is set.
    return suspendCancellableCoroutine { continuation ->
        val request = ServiceRequest(
            getModule()?.id,
            getModule()?.identityProviderId,
            serviceName,
            ContinuationResponseHandler(continuation, 7),
        )
        request.execute()
    }
}
