/*
 * Requires an event id; URL, expression, template, metadata and type may be null.
 */
package com.albelix.v2.sessions.actions

data class PaymentStatusRequestPayload(
    val eventId: String,
    val url: String?,
    val expression: String?,
    val ssoTemplate: String?,
    val paymentMeta: String?,
    val type: String?
)
