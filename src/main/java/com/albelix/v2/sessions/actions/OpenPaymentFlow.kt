/*
 * Schedule action event that wraps a payment flow response as its payload.
 */
package com.albelix.v2.sessions.actions

import payment.PaymentFlowResponse

data class OpenPaymentFlow(
    val response: PaymentFlowResponse
) : ScheduleActionBase()
