/*
 * Adapts callback-based API requests to coroutines. A caller suspends in
 * suspendCancellableCoroutine, builds a request with this handler and a kind code, and the
 * handler's callbacks resume that continuation with a value or an exception. The kind decides how
 * a response is cast and mapped (a cart into CartLoadResult, a payment status into
 * PaymentStatusOutcome, others passed through) and which exception type an error becomes. The
 * MfaApiRequest callbacks branch on many kinds and check isActive before resuming. The ApiRequest
 * callbacks only single out kind 8, resume without that check, and log analytics events for kind
 * 8.
 */
package com.albelix.v2.cart.repository

import app.account.ApiErrorException
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.cart.CartItemModel
import cartapi.CartQueryRequest
import cartapi.LicenceCheckResponse
import payment.PaymentFlowResponse
import payment.ResponseWrapper
import com.albelix.mfClass.model.MFPaymentStatus
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.ScheduleActionException
import app.ralrilix.GSTokenRequest
import kotlinx.coroutines.CancellableContinuation
import app.barcode.parse.MembershipCardModel as MembershipCard
import occupancy.OccupancyResponse
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.schedule.ScheduleResponse
import app.welvanor.WelvaNorServicesResponse
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * continuation is typed Any? so that one handler can serve callers expecting different result
 * types. Each caller must pass the kind whose branch resumes with its expected type, or the
 * caller's own cast of the result fails.
 */
class ContinuationResponseHandler(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int,
) : ApiCallback, RequestListener {

    /**
     * response arrives untyped, and each kind branch casts it to the type that its caller expects.
     */
    override fun onSuccess(request: MfaApiRequest?, response: Any?) {
        when (kind) {
            0 -> {
                // This is a hard cast: a non-null response of another type throws
                // ClassCastException inside the callback instead of resuming the continuation.
                val loadResponse = response as CartQueryRequest?
                if (continuation.isActive) {
                    val payload = loadResponse?.cart
                    // A null response and a response without a cart both resume with an empty
                    // CartLoadResult, not with an error.
                    if (payload == null) {
                        continuation.resume(
                            CartLoadResult(
                                items = emptyList(),
                                formattedTotal = null,
                                payButtons = emptyList(),
                                cartId = null,
                                paymentStatusEventId = null,
                                businessId = null,
                                rawCart = emptyList(),
                                cartType = null,
                                programId = null
                            )
                        )
                    } else {
                        // When a cart is present, its items list and every item in it must be
                        // non-null, or the !! operators throw NullPointerException.
                        val cartItems = payload.items!!
                        val mappedItems = ArrayList<CartItemModel>()
                        // Indices are positions in the raw list, so when mapCartListItem returns
                        // null the mapped list gets shorter. For example, if item 1 of 3 maps to
                        // null, the result holds the items mapped with indices 0 and 2.
                        cartItems.forEachIndexed { index, item ->
                            CartItemModel.mapCartListItem(item!!, index)?.let(mappedItems::add)
                        }

                        // A blank businessId becomes null. programId comes from the first raw item
                        // with a non-blank programId, so items with programId null, "" and "p7"
                        // give "p7".
                        continuation.resume(
                            CartLoadResult(
                                items = mappedItems,
                                formattedTotal = payload.formattedTotal,
                                payButtons = payload.payButtons,
                                cartId = payload.cartId,
                                paymentStatusEventId = payload.paymentStatusEventId,
                                businessId = payload.businessId?.takeIf { it.isNotBlank() },
                                rawCart = payload.rawCart?.toList().orEmpty(),
                                cartType = payload.cartType,
                                programId = cartItems.firstOrNull { !it.programId.isNullOrBlank() }?.programId
                            )
                        )
                    }
                }
            }

            1 -> {
                // String form is computed but not used
                Objects.toString(response)
                // With a safe cast, a null or differently typed response resumes with an exception
                // instead of throwing here.
                val scheduleResponse = response as? ScheduleResponse
                if (scheduleResponse != null && continuation.isActive)
                    continuation.resume(scheduleResponse)
                else if (continuation.isActive)
                    continuation.resumeWithException(RuntimeException("Empty/invalid response"))
            }

            2 -> {
                // This uses the same pattern as kind 1: only a MembershipCard counts as success.
                val membershipCard = response as? MembershipCard
                if (membershipCard != null && continuation.isActive) continuation.resume(membershipCard)
                else if (continuation.isActive) continuation.resumeWithException(RuntimeException("Empty/invalid response"))
            }

            3 -> {
                val occupancyResponse = response as? OccupancyResponse
                if (occupancyResponse != null && continuation.isActive)
                    continuation.resume(occupancyResponse)
                else if (continuation.isActive)
                    continuation.resumeWithException(RuntimeException("Empty/invalid occupancy live response"))
            }

            // Kinds 4 and 6 share this handling. A null response or a null paymentStatus still
            // resumes successfully, with title, message and appLink null and reload false.
            4, 6 -> {
                val statusResponse = response as LicenceCheckResponse?
                if (continuation.isActive) {
                    val paymentStatus: MFPaymentStatus? = statusResponse?.paymentStatus
                    continuation.resume(
                        PaymentStatusOutcome(
                            title = paymentStatus?.title,
                            message = paymentStatus?.message,
                            reload = paymentStatus?.reload == true,
                            appLink = paymentStatus?.applink
                        )
                    )
                }
            }

            5 -> {
                // Unlike kinds 4 and 6, a null response here ends in an exception rather than an
                // empty outcome.
                val actionResponse = response as PaymentFlowResponse?
                if (continuation.isActive) {
                    if (actionResponse == null)
                        continuation.resumeWithException(RuntimeException("Empty action response"))
                    else continuation.resume(actionResponse)
                }
            }

            else -> {
                // Any kind not listed above resumes with the response itself when it is a
                // WelvaNorServicesResponse; any other response becomes an exception.
                val isWelvaNorResponse = response is WelvaNorServicesResponse

                if (isWelvaNorResponse) {
                    if (continuation.isActive) {
                        continuation.resume(response)
                    }
                } else if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException("Invalid trial offer services response"))
                }
            }
        }
    }

    /**
     * Every kind resumes with ApiErrorException wrapping the error, and kind 8 first records and
     * flushes a token-failure analytics event.
     */
    override fun onError(request: ApiRequest, error: ApiException) {
        if (kind == 8) {
            val evt = AnalyticsEventRecorder().apply {
                putHeadParam(
                    AnalyticsEventType.GS_TOKEN_FAILURE.value,
                    "eventType"
                )
                putHeadParam("fetchTokenForProfile", "sourceId")
                putErrorParams(error)
            }
            evt.recordEvent()
            evt.flushEvents()
        }

        continuation.resumeWithException(ApiErrorException(error))
    }

    /**
     * Both parameters may be null here, but kinds 1, 2, 3 and unlisted kinds need a non-null error
     * because they use error!!.
     */
    override fun onError(
        request: MfaApiRequest?,
        error: ApiException?,
    ) {
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    // The permission response is read only when the request is a ResponseWrapper.
                    // Otherwise requiresForceLogout is false and there is no grant action.
                    val wrapper = request as? ResponseWrapper
                    // CartRequestException gets the raw title, description and code, any of which
                    // may be null; unlike kinds 4 to 6, no fallback text is supplied.
                    continuation.resumeWithException(
                        CartRequestException(
                            error?.errorTitle,
                            error?.description,
                            error?.code,
                            wrapper?.permissionResponse != null,
                            wrapper?.permissionResponse
                        )
                    )
                }
            }

            1 -> {
                if (continuation.isActive) {
                    // The message prefers description, then errorTitle, then a fixed fallback; for
                    // example, a null description and an errorTitle of "Timeout" give "Timeout".
                    continuation.resumeWithException(
                        RuntimeException(
                            (error!!.description ?: error.errorTitle)
                                ?: "Failed to fetch leaderboard"
                        )
                    )
                }
            }

            2 -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException((error!!.description ?: error.errorTitle) ?: "Unknown error"))
                }
            }

            3 -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException((error!!.description ?: error.errorTitle) ?: "Unknown error"))
                }
            }

            // The title falls back to "Error" and the description to a payment-status message. The
            // permission response is forwarded only when the request is a ResponseWrapper, as with
            // kind 0.
            4, 6 -> {
                if (continuation.isActive) {
                    val wrapper = request as? ResponseWrapper
                    val message = (error?.errorTitle ?: "Error")
                    val description = error?.description ?: "Payment status check failed"
                    continuation.resumeWithException(
                        ScheduleActionException(
                            message,
                            description,
                            error?.code,
                            wrapper?.permissionResponse != null,
                            wrapper?.permissionResponse
                        )
                    )
                }
            }

            // This has the same shape as kinds 4 and 6, but with a schedule-action fallback
            // description.
            5 -> {
                if (continuation.isActive) {
                    val wrapper = request as? ResponseWrapper
                    val message = (error?.errorTitle ?: "Error")
                    val description = error?.description ?: "Failed to execute schedule action"
                    continuation.resumeWithException(
                        ScheduleActionException(
                            message,
                            description,
                            error?.code,
                            wrapper?.permissionResponse != null,
                            wrapper?.permissionResponse
                        )
                    )
                }
            }

            else -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException((error!!.description ?: error.errorTitle) ?: "Unknown error"))
                }
            }
        }
    }

    /**
     * Kind 8 expects a GSTokenRequest and resumes with its jwtToken after logging a success event.
     * Every other kind resumes with the response cast to Module, so a null response throws
     * NullPointerException and a response of another type throws ClassCastException.
     */
    override fun onSuccess(
        request: ApiRequest,
        response: Any?,
    ) {
        if (kind == 8) {
            val tokenResponse = response as GSTokenRequest
            val evt = AnalyticsEventRecorder().apply {
                putHeadParam(
                    AnalyticsEventType.GS_TOKEN_SUCCESS.value,
                    "eventType"
                )
                putHeadParam("fetchTokenForProfile", "sourceId")
                // success and httpStatus are fixed values set in this branch, not read from the
                // response.
                putHeadParam(true, "success")
                putHeadParam(200, "httpStatus")
            }
            evt.recordEvent()
            evt.flushEvents()

            continuation.resume(tokenResponse.jwtToken)
        } else {
            continuation.resume(response as Module)
        }
    }
}
