/*
 * Sends the payment flow's result to the repository to fetch the payment status, tagged with the
 * selected action event id.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

suspend fun SessionsViewModel2.fetchPaymentStatus(data: PaymentFlowResultPayload): Result<PaymentStatusResult> {
    // Arguments are positional, so their order must match PaymentStatusRequestPayload's
    // constructor parameters; the Result comes back unchanged.
    return repository.fetchPaymentStatus(
        PaymentStatusRequestPayload(
            selectedActionEventId,
            data.url,
            data.expression,
            data.ssoTemplate,
            data.paymentMeta,
            data.type
        )
    )
}
