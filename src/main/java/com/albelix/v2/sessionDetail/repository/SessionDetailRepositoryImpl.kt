/*
 * Runs each of the three session-detail operations on Dispatchers.IO by handing its arguments to a
 * matching run function and returning that function's Result as is, so callers may invoke them
 * from the main thread.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so a single instance can be shared by any number of callers.
 */
class SessionDetailRepositoryImpl : SessionDetailApi {

    override suspend fun fetchSessionDetail(sessionId: String): Result<Any> =
        withContext(Dispatchers.IO) {
            runSessionDetailFetch(sessionId)
        }

    override suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        actiontype: String
    ): Result<Any> =
        withContext(Dispatchers.IO) {
            runScheduleButtonAction(buttons, actiontype)
        }

    override suspend fun fetchPaymentStatus(paymentRequestPayload: PaymentStatusRequestPayload): Result<Any> =
        withContext(Dispatchers.IO) {
            runPaymentStatus(paymentRequestPayload)
        }
}
