/*
 * Adapts ApiCallback results into a suspended coroutine for both NPS calls. It logs an analytics
 * event and then resumes the continuation with a value or a RuntimeException. The two constructors
 * take the same arguments in a different order, and that order alone selects the mode. Every
 * resume is guarded by isActive, so a coroutine that is cancelled or already finished is not
 * resumed again.
 */
package com.albelix.v2.nps.repository

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.albelix.utils.AnalyticsEventType
import com.albelix.v2.nps.data.NPSEligibilityResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NpsResponseCallback : ApiCallback {
    // 0 = eligibility check, 1 = feedback submission
    private val mode: Int
    private val repository: NpsRepository
    private val sourceId: String
    private val continuation: CancellableContinuation<Any?>

    constructor(
        continuation: CancellableContinuation<Any?>,
        repository: NpsRepository,
        sourceId: String,
    ) {
        this.mode = 0
        this.repository = repository
        this.sourceId = sourceId
        this.continuation = continuation
    }

    constructor(
        repository: NpsRepository,
        sourceId: String,
        continuation: CancellableContinuation<Any?>,
    ) {
        this.mode = 1
        this.repository = repository
        this.sourceId = sourceId
        this.continuation = continuation
    }

    override fun onSuccess(request: MfaApiRequest, response: Any?) {
        when (mode) {
            0 -> {
                // A null or wrongly typed eligibility response resumes with "Empty/invalid
                // response" and logs no event. The success event is logged only while the
                // coroutine is still active.
                val parsed = response as? NPSEligibilityResponse
                if (parsed != null && continuation.isActive) {
                    repository.logEvent(AnalyticsEventType.NPS_STATUS_SUCCESS, sourceId, request, true)
                    continuation.resume(parsed)
                } else if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException("Empty/invalid response"))
                }
            }
            else -> {
                // Unlike the eligibility branch, this branch logs the submit success event even if
                // the coroutine was already cancelled.
                repository.logEvent(AnalyticsEventType.NPS_SUBMIT_SUCCESS, sourceId, request, true)
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    override fun onError(request: MfaApiRequest, error: ApiException) {
        when (mode) {
            0 -> {
                // Failures are logged with the ApiException before resuming. The exception message
                // comes from extractErrorMessage, so the caller's Result.failure carries that
                // text.
                repository.logEvent(AnalyticsEventType.NPS_STATUS_FAILURE, sourceId, request, false, error)
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException(repository.extractErrorMessage(error)))
                }
            }
            else -> {
                repository.logEvent(AnalyticsEventType.NPS_SUBMIT_FAILURE, sourceId, request, false, error)
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException(repository.extractErrorMessage(error)))
                }
            }
        }
    }
}
