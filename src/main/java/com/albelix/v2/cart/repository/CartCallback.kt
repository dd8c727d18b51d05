/*
 * Turns two callback styles, one keyed on ApiRequest and one on MfaApiRequest, into a single
 * resume of a suspended coroutine, with kind choosing the value or exception. The ApiRequest
 * methods serve verification strings, token refresh and, for any other kind, an
 * AccountDeleteSetup. The MfaApiRequest methods serve payment status, cart items and, for any
 * other kind, a PaymentFlowResponse. A continuation resumes only once, so each instance serves one
 * callback, and most branches check isActive first so a cancelled caller is not resumed.
 */
package com.albelix.v2.cart.repository

import app.config.AccountDeleteSetup
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import com.albelix.mfClass.model.MFPaymentStatus
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.EventType
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.mybookings.data.BookingsException
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.ScheduleActionException
import cartapi.LicenceCheckResponse
import payment.PaymentFlowResponse
import payment.ResponseWrapper
import app.account.ApiErrorException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import users.ExternalUser

/**
 * Bridges the legacy request callbacks back into a coroutine; [kind] selects
 * which request the callback serves.
 */
class CartCallback(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int,
) : ApiCallback, RequestListener {

    override fun onSuccess(request: ApiRequest, response: Any?) {
        when (kind) {
            VERIFICATION_STRINGS -> {
                // A null response resumes the caller with null rather than failing.
                val strings = response as VerificationStrings?
                if (continuation.isActive) continuation.resume(strings)
            }
            TOKEN_REFRESH -> {
                val external = response as ExternalUser
                val token = external.token
                // A null or empty token counts as failure and gives an ApiErrorException built
                // from null.
                if (!token.isNullOrEmpty()) continuation.resume(token)
                else continuation.resumeWithException(ApiErrorException(null))
            }
            else -> continuation.resume(response as AccountDeleteSetup)
        }
    }

    override fun onError(request: ApiRequest, error: ApiException) {
        when (kind) {
            // Errors resolve to null here.
            VERIFICATION_STRINGS -> if (continuation.isActive) continuation.resume(null)
            TOKEN_REFRESH -> {
                // Fills an analytics recorder with the error, the token-refresh failure event
                // type, a null sourceId, the request's response time as duration and its URL, then
                // fails the caller just as the default branch does.
                val recorder = AnalyticsEventRecorder()
                recorder.putErrorParams(error)
                recorder.putHeadParam(EventType.BL_TOKEN_REFRESH_FAILURE.value, "eventType")
                recorder.putHeadParam(null, "sourceId")
                recorder.putRequestParam(request.responseTime, "duration")
                recorder.putRequestParam(request.url, "url")
                continuation.resumeWithException(ApiErrorException(error))
            }
            else -> continuation.resumeWithException(ApiErrorException(error))
        }
    }

    /**
     * Unlike the ApiRequest pair, every branch here checks isActive before resuming.
     */
    override fun onSuccess(request: MfaApiRequest?, response: Any?) {
        if (kind == PAYMENT_STATUS) {
            val licence = response as LicenceCheckResponse?
            if (continuation.isActive) {
                val status: MFPaymentStatus? = licence?.paymentStatus
                // reload becomes true only when a status exists and its reload is true; a missing
                // licence or status gives null text fields and false.
                continuation.resume(PaymentStatusOutcome(
                    status?.title,
                    status?.message,
                    status?.reload == true,
                    status?.applink,
                ))
            }
        } else if (kind == CART_ITEMS) {
            val list = response as ArrayList<*>?
            if (continuation.isActive) {
                // A null list resumes as an empty list; CART_ITEMS always resumes with a Result,
                // so its failures arrive as Result.failure, not as thrown exceptions.
                continuation.resume(Result.success(list ?: ArrayList<Any>()))
            }
        } else {
            val payload = response as PaymentFlowResponse?
            if (continuation.isActive) {
                // A null payload fails the caller with IllegalStateException instead of resuming
                // with null.
                if (payload == null) continuation.resumeWithException(IllegalStateException("Empty action response"))
                else continuation.resume(payload)
            }
        }
    }

    override fun onError(request: MfaApiRequest?, error: ApiException?) {
        if (kind == PAYMENT_STATUS) {
            if (continuation.isActive) {
                // Null error fields fall back to fixed text; the fourth argument is true only when
                // the request is a ResponseWrapper with a non-null permissionResponse, which is
                // passed as the fifth.
                continuation.resumeWithException(ScheduleActionException(
                    error?.errorTitle ?: "Error",
                    error?.description ?: "Payment status check failed",
                    error?.code,
                    (request as? ResponseWrapper)?.permissionResponse != null,
                    (request as? ResponseWrapper)?.permissionResponse,
                ))
            }
        } else if (kind == CART_ITEMS) {
            // A null error or code defaults to 1004 and so takes the failure path: code 1005 gives
            // an empty list, while code 500 or null gives Result.failure wrapping
            // BookingsException.
            if (continuation.isActive) {
                // Error code 1005 resolves to an empty list.
                if ((error?.code ?: 1004) == 1005) {
                    continuation.resume(Result.success(ArrayList<Any>()))
                } else {
                    continuation.resume(Result.failure<ArrayList<*>>(BookingsException(error)))
                }
            }
        } else {
            if (continuation.isActive) {
                // Built the same way as the payment-status error, differing only in the default
                // description.
                continuation.resumeWithException(ScheduleActionException(
                    error?.errorTitle ?: "Error",
                    error?.description ?: "Failed to execute schedule action",
                    error?.code,
                    (request as? ResponseWrapper)?.permissionResponse != null,
                    (request as? ResponseWrapper)?.permissionResponse,
                ))
            }
        }
    }

    /**
     * These are private, so code outside this class passes the raw values 0, 1, 2 or 5; any other
     * value takes the else branches.
     */
    companion object {
        private const val PAYMENT_STATUS = 0
        private const val VERIFICATION_STRINGS = 1
        private const val CART_ITEMS = 2
        private const val TOKEN_REFRESH = 5
    }
}
