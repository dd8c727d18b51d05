/*
 * Turns a payment flow result into a status request for the current session and asks the
 * repository for the outcome.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

class PaymentStatusCollector(
    private val model: BCSessionDetailViewModel
) {

    // Builds a payment status request for the current session from the payment flow result.
    suspend operator fun invoke(payload: PaymentFlowResultPayload): Result<Any?> {
        // The session id comes from the latest UI state; every other field is copied from the
        // payload in constructor order.
        val request = PaymentStatusRequestPayload(
            model._ui.value.session.id,
            payload.url,
            payload.expression,
            payload.ssoTemplate,
            payload.paymentMeta,
            payload.type
        )

        // Requires the model's repository to be a SessionDetailRepositoryImpl, since the cast
        // throws otherwise. The Result is returned without inspection.
        return (model.repository as SessionDetailRepositoryImpl)
            .fetchPaymentStatus(request)
    }
}
