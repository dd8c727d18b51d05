package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.personalComm.repository.ApiCallbackHandler
import payment.PaymentFlowResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.cancellation.CancellationException

/**
 * Executes the request behind a schedule button and wraps the outcome in a [Result].
 */
suspend fun CartActionRepositoryImpl.scheduleAction(
    button: MFEventScheduleButtons,
    programId: String?,
): Result<PaymentFlowResponse> = runCatching<PaymentFlowResponse> {
    // Any exception other than cancellation thrown while building or resuming is captured by
    // runCatching into a failed Result instead of propagating.
    suspendCancellableCoroutine { cont ->
        val request = PaymentFlowResponse(button.url, button.method, button.bodyString, ApiCallbackHandler(cont as CancellableContinuation<Any?>, 1))
        if (!programId.isNullOrBlank()) {
            // Header is added only for a non-blank program id, matching the cart count request.
            request.putHeader("programid", programId)
        }
        request.execute()
        // Registered after execute, so a callback delivered synchronously during execute resumes
        // before this handler exists.
        cont.invokeOnCancellation { }
    }
}.onFailure { if (it is CancellationException) throw it }
