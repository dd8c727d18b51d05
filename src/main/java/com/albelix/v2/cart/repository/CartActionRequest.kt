/*
 * Sends a payment status request built from the payload and suspends until a
 * ContinuationResponseHandler created with kind 4 resumes the coroutine. The coroutine resumes
 * with a PaymentStatusOutcome or an exception, and runCatching turns either into the returned
 * Result.
 */
package com.albelix.v2.cart.repository

import cartapi.LicenceCheckResponse
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Sends [payload] as a payment status request and returns the reported outcome,
 * or the failure that ended the request.
 */
suspend fun cartActionRequest(
    payload: PaymentStatusRequestPayload,
): Result<PaymentStatusOutcome> =
    coroutineScope {
        // An exception passed to resumeWithException by the handler, such as the
        // ScheduleActionException built in its error callback, comes back here as Result.failure
        // instead of propagating.
        runCatching {
            // The continuation is widened to Any? so the shared handler can resume it; the kind-4
            // success branch resumes only with a PaymentStatusOutcome, which matches the declared
            // type.
            suspendCancellableCoroutine<PaymentStatusOutcome> { continuation ->
                val jsonRequest = LicenceCheckResponse(ContinuationResponseHandler(continuation as CancellableContinuation<Any?>, 4))

                // Blank values are left out of the request body.
                val result = JSONObject()
                payload.expression?.takeIf { it.isNotBlank() }?.let { result.put("expression", it) }
                payload.type?.takeIf { it.isNotBlank() }?.let { result.put("type", it) }

                val body = JSONObject()
                payload.url?.takeIf { it.isNotBlank() }?.let { body.put("url", it) }
                payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let { body.put("ssoTemplate", it) }
                payload.paymentMeta?.takeIf { it.isNotBlank() }?.let { body.put("paymentMeta", it) }
                // eventId is put without the blank check that the other fields get.
                body.put("eventId", payload.eventId)
                // The nested result object is added even when both of its fields were skipped, so
                // the body then carries an empty result object.
                body.put("result", result)

                jsonRequest.body = body
                // execute() starts the request, and the coroutine stays suspended until the
                // handler calls resume or resumeWithException.
                jsonRequest.execute()

                continuation.invokeOnCancellation { }
            }
        }
    }
