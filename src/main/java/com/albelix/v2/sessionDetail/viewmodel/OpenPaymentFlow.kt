/*
 * Event asking the screen to start the payment flow with this response.
 */
package com.albelix.v2.sessionDetail.viewmodel

import payment.PaymentFlowResponse

data class OpenPaymentFlow(val response: PaymentFlowResponse) : SessionDetailState()
