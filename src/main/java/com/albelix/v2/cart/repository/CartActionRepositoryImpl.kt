/*
 * Implements the cart repository by moving each of its three calls onto the IO dispatcher. Each
 * call returns whatever Result its helper produces, so callers can use them from the main thread
 * without blocking it while the work runs.
 */
package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartActionRepositoryImpl : CartActionRepository {

    override suspend fun executeScheduleButtonAction(
        scheduleButtons: MFEventScheduleButtons,
        action: String
    ): Result<Any?> = withContext(Dispatchers.IO) {
        scheduleAction(scheduleButtons, action)
    }

    override suspend fun fetchPaymentStatus(
        actionUuid: PaymentStatusRequestPayload
    ): Result<Any?> = withContext(Dispatchers.IO) {
        cartActionRequest(actionUuid)
    }


    override suspend fun loadCart(uuid: String): Result<Any?> =
        withContext(Dispatchers.IO) {
            queryProgram(uuid)
        }

}
