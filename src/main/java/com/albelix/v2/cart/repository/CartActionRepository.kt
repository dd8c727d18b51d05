package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

/**
 * Cart operations as suspending calls; each reports its outcome as a Result rather than throwing.
 */
interface CartActionRepository {
    suspend fun executeScheduleButtonAction(scheduleButtons: MFEventScheduleButtons, action: String): Result<Any?>

    suspend fun fetchPaymentStatus(actionUuid: PaymentStatusRequestPayload): Result<Any?>

    suspend fun loadCart(uuid: String): Result<Any?>
}
