/*
 * Asks the host to open the payment flow for a response that has a payment template.
 */
package com.albelix.v2.cart.actions

import payment.PaymentFlowResponse

data class OpenPaymentFlow(
    val response: PaymentFlowResponse
) : CartAction()
