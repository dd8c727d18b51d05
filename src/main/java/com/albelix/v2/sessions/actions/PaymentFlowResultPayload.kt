/*
 * Carries a payment flow's result fields, each a nullable string.
 */
package com.albelix.v2.sessions.actions

data class PaymentFlowResultPayload(
    val type: String?,
    val url: String?,
    val expression: String?,
    val ssoTemplate: String?,
    val paymentMeta: String?
)
