/*
 * Reloads the price by calling loadPrice on SessionDetailsViewModel with no argument.
 */
package com.albelix.v2.sessionDetail.viewmodel

import kotlinx.coroutines.CoroutineScope

class SessionPriceReloader(
    private val model: SessionDetailsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.loadPrice()
    }
}
