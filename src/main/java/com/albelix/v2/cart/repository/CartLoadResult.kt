/*
 * Holds one loaded cart: items, formatted total, pay buttons and ids, plus raw JSON entries; the
 * last four fields default to null or empty.
 */
package com.albelix.v2.cart.repository

import app.cart.CartItemModel
import com.albelix.mfClass.model.MFEventScheduleButtons

data class CartLoadResult(
    val items: List<CartItemModel>,
    val formattedTotal: String?,
    val payButtons: List<MFEventScheduleButtons>,
    val cartId: String?,
    val paymentStatusEventId: String?,
    val businessId: String? = null,
    val rawCart: List<org.json.JSONObject> = emptyList(),
    val cartType: String? = null,
    val programId: String? = null,
)
