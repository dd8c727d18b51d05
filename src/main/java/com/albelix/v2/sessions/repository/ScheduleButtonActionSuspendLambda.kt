package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.cart.repository.CartCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.PaymentFlowResponse

/**
 * Executes one action of a session's schedule buttons.
 *
 * Optional [programId] is sent as a `programid` header on the request.
 */
suspend fun SessionRepository.scheduleButtonAction(
    buttons: MFEventScheduleButtons,
    programId: String? = null,
): Result<PaymentFlowResponse> = runCatching {
    // Suspends until the callback resumes the continuation; a thrown failure is captured by
    // runCatching.
    suspendCancellableCoroutine { cont: CancellableContinuation<PaymentFlowResponse> ->
        val request = PaymentFlowResponse(
            buttons.url,
            buttons.method,
            buttons.bodyString,
            CartCallback(cont as CancellableContinuation<Any?>, 4),
        )
        // Blank or null program ids are not sent, so the header is present only with a real value.
        if (!programId.isNullOrBlank()) request.putHeader("programid", programId)
        request.execute()
        // Registered after execute, so cancelling only stops waiting and does not abort the
        // request.
        cont.invokeOnCancellation { }
    }
}
