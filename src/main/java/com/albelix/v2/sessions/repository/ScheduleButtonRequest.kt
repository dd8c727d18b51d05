/*
 * Suspends the caller while a PaymentFlowResponse request, built from a schedule button's url,
 * method and body, runs; a ContinuationResponseHandler wrapping the coroutine resumes it. Thrown
 * errors and failure resumes come back as a failed Result.
 */
package com.albelix.v2.sessions.repository

import payment.PaymentFlowResponse
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.cart.repository.ContinuationResponseHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun requestScheduleButtons(buttons: MFEventScheduleButtons, programId: String? = null): Result<PaymentFlowResponse> {
    return runCatching {
        suspendCancellableCoroutine<PaymentFlowResponse> { continuation ->
            val httpRequest = PaymentFlowResponse(
                buttons.url,
                buttons.method,
                buttons.bodyString,
                ContinuationResponseHandler(continuation as CancellableContinuation<Any?>, 5)
            )
            // A null or blank programId sends no programid header.
            if (!programId.isNullOrBlank()) {
                httpRequest.putHeader("programid", programId)
            }

            httpRequest.execute()

            continuation.invokeOnCancellation {

            }
        }
    }
}
