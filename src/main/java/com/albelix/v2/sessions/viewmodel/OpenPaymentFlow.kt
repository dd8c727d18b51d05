/*
 * SessionsViewModelBase subtype wrapping a PaymentFlowResponse, the data for opening the payment
 * flow.
 */
package com.albelix.v2.sessions.viewmodel

import payment.PaymentFlowResponse

data class OpenPaymentFlow(val response: PaymentFlowResponse) : SessionsViewModelBase()
