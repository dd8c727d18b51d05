/*
 * Builds a JSON body from a payment-status payload, hands it to a request whose response handler
 * holds the suspended continuation, and returns the outcome wrapped in a Result. The coroutine
 * stays suspended until that handler resumes it, and runCatching turns an exception raised while
 * building or awaiting the request into a failed Result.
 */
package com.albelix.v2.sessions.repository

import com.albelix.v2.cart.repository.ContinuationResponseHandler
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import cartapi.LicenceCheckResponse

/**
 * Checks the payment status of a booking through [LicenceCheckResponse] and wraps the
 * response into a [Result].
 */
suspend fun SessionRepository.paymentStatus(
    payload: PaymentStatusRequestPayload,
): Result<PaymentStatusOutcome> = runCatching {
    suspendCancellableCoroutine { cont: CancellableContinuation<PaymentStatusOutcome> ->
        val request = LicenceCheckResponse(ContinuationResponseHandler(cont as CancellableContinuation<Any?>, 6))
        val body = JSONObject().apply {
            // Optional text fields are added only when non-null and non-blank, so a blank value
            // drops the key rather than sending an empty string.
            payload.url?.takeIf { it.isNotBlank() }?.let { put("url", it) }
            payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let { put("ssoTemplate", it) }
            payload.paymentMeta?.takeIf { it.isNotBlank() }?.let { put("paymentMeta", it) }
            put("eventId", payload.eventId)
            // The nested result object is always written; it is empty when both expression and
            // type are null or blank.
            put("result", JSONObject().apply {
                payload.expression?.takeIf { it.isNotBlank() }?.let { put("expression", it) }
                payload.type?.takeIf { it.isNotBlank() }?.let { put("type", it) }
            })
        }
        // The body is assigned before execute so the request carries it when sent.
        request.body = body
        request.execute()
        cont.invokeOnCancellation { }
    }
}
