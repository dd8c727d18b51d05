/*
 * Suspends until a feedback submission finishes and turns NpsResponseCallback's result into a
 * normal return or a thrown RuntimeException. Passing the repository first selects the callback's
 * submission mode, which resumes with Unit.
 */
package com.albelix.v2.nps.repository

import com.albelix.v2.nps.data.NPSRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import npsapi.NpsFeedbackSubmitRequest

@Suppress("UNCHECKED_CAST")
suspend fun NpsRepository.submitFeedback(
    sid: String,
    request: NPSRequest,
) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val submitRequest = NpsFeedbackSubmitRequest(
            sid,
            request.score,
            request.comment,
            request.isAnonymous,
            NpsResponseCallback(this, sid, continuation as CancellableContinuation<Any?>),
        )
        submitRequest.execute()
    }
}
