package com.albelix.v2.sessionDetail.model

/** The GS-Go pricing answer for one session: its currency and a price per price level. */
data class GSGoSessionPrice(
    val currency: String?,
    val priceLevels: List<PriceLevel> = emptyList()
) {
    data class PriceLevel(val id: String?, val price: Price)

    /** The price of attending in the centre. */
    data class Price(val inCentre: Double?)
}
