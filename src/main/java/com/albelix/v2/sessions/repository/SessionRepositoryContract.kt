package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

/**
 * A session schedule back end, as suspending calls that report their outcome as a Result.
 */
interface SessionRepositoryContract {

    suspend fun executeScheduleButtonAction(buttons: MFEventScheduleButtons, programId: String?): Result<Any?>

    suspend fun fetchClassSessions(queryParams: Map<String, Any>): Result<Any?>

    suspend fun fetchPaymentStatus(payload: PaymentStatusRequestPayload): Result<Any?>
}
