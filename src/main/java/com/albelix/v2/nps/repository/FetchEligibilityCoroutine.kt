/*
 * Turns the callback-based eligibility request into a suspend call: the coroutine waits until
 * NpsResponseCallback, built in eligibility mode by its continuation-first constructor, resumes it
 * with an NPSEligibilityResponse or an exception.
 */
package com.albelix.v2.nps.repository

import com.albelix.v2.nps.data.NPSEligibilityResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import npsapi.NpsEligibilityRequest

@Suppress("UNCHECKED_CAST")
suspend fun NpsRepository.fetchEligibility(
    userId: String,
    sid: String,
): NPSEligibilityResponse =
    suspendCancellableCoroutine { continuation ->
        val request = NpsEligibilityRequest(
            userId,
            sid,
            NpsResponseCallback(continuation as CancellableContinuation<Any?>, this, sid),
        )
        request.execute()
    }
