package com.albelix.v2.cart.viewmodel

import app.cart.CartItemModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import models.ItemIdEvent

class DetailItemEmitContinuation (private val item:CartItemModel, private val viewModel:CartViewModel ) {
    suspend operator fun invoke() {
        // Encode the item id for detail navigation.
        val encodedId = URLEncoder.encode(item.detailNavigationItemId!!, StandardCharsets.UTF_8.name())
        // Route the encoded cart item into details.
        viewModel.mutableUiEffects.emit(ItemIdEvent(encodedId))
    }
}
