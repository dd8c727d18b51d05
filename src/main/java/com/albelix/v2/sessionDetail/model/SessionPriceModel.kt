package com.albelix.v2.sessionDetail.model

/**
 * One price level of a session: the amount in the given ISO 4217 currency, under the level's id.
 */
data class SessionPriceModel(
    val price: Double?,
    val currency: String?,
    val id: String?
)
