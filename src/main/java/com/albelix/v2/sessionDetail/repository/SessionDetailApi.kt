package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.model.MFEventScheduleButtons

import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

/**
 * Each method is suspending and reports its outcome as a Result rather than throwing.
 */
interface SessionDetailApi {
    suspend fun executeScheduleButtonAction(buttons: MFEventScheduleButtons, actiontype: String): Result<Any>
    suspend fun fetchPaymentStatus(paymentRequestPayload: PaymentStatusRequestPayload): Result<Any>
    suspend fun fetchSessionDetail(sessionId: String): Result<Any>
}
