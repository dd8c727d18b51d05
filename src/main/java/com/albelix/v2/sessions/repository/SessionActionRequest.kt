/*
 * Sends a payment-status action as a JSON body through a LicenceCheckResponse request and suspends
 * until the ApiCallbackHandler wrapping the continuation resumes it. The outcome, or any thrown or
 * resumed error, is returned as a Result.
 */
package com.albelix.v2.sessions.repository

import cartapi.LicenceCheckResponse
import com.albelix.personalComm.repository.ApiCallbackHandler
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun requestSessionAction(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome> {
    return runCatching {
        suspendCancellableCoroutine<PaymentStatusOutcome> { continuation ->

            val handler = ApiCallbackHandler(
                continuation as CancellableContinuation<Any?>,
                4
            )



            val httpRequest = LicenceCheckResponse(handler)
            // Payment result
            val jsonObjectResult = JSONObject().apply {
                payload.expression?.takeIf { it.isNotBlank() }?.let {
                    put("expression", it)
                }
                payload.type?.takeIf { it.isNotBlank() }?.let {
                    put("type", it)
                }
            }

            val jsonObjectBody = JSONObject().apply {
                payload.url?.takeIf { it.isNotBlank() }?.let {
                    put("url", it)
                }
                payload.ssoTemplate?.takeIf { it.isNotBlank() }?.let {
                    put("ssoTemplate", it)
                }

                payload.paymentMeta?.takeIf { it.isNotBlank() }?.let {
                    put("paymentMeta", it)
                }
                // eventId is always written, unlike the optional fields above; for example, with
                // only url set and everything else null, the body holds url, eventId and an empty
                // result.
                put("eventId", payload.eventId)
                put("result", jsonObjectResult)
            }

            httpRequest.body = jsonObjectBody
            httpRequest.execute()

            continuation.invokeOnCancellation {
            }
        }
    }
}
