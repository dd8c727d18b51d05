package com.albelix.v2.sessionDetail.repository

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.SessionModule
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.repository.requestScheduleButtons
import com.albelix.v2.sessions.repository.requestSessionAction
import kotlinx.coroutines.suspendCancellableCoroutine
import lh.ScheduleItemResponse

/** The session with this id, read again from the booking back end, as a session model. */
suspend fun runSessionDetailFetch(sessionId: String): Result<Any> = runCatching {
    suspendCancellableCoroutine<Any> { cont ->
        val request = ScheduleItemResponse(object : ApiCallback {
            override fun onSuccess(request: MfaApiRequest?, response: Any?) {
                val item = (request as ScheduleItemResponse).scheduleItem
                if (cont.isActive) cont.resumeWith(Result.success(
                    SessionRepository.mapToSessionModel(SessionRepository(SessionModule()), item)))
            }

            override fun onError(request: MfaApiRequest?, error: ApiException?) {
                if (cont.isActive) cont.resumeWith(Result.failure(
                    RuntimeException(error?.message ?: "Failed to reload session detail")))
            }
        })
        request.scheduleId = sessionId
        request.execute()
    }
}

/** Runs the schedule button's request (book, cancel, join the waitlist). */
suspend fun runScheduleButtonAction(buttons: MFEventScheduleButtons, actiontype: String): Result<Any> =
    requestScheduleButtons(buttons)

/** Asks the back end for the outcome of a payment. */
suspend fun runPaymentStatus(payload: PaymentStatusRequestPayload): Result<Any> = requestSessionAction(payload)
