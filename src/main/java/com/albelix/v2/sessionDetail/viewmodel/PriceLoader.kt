package com.albelix.v2.sessionDetail.viewmodel

import kotlinx.coroutines.CoroutineScope

class PriceLoader(
    private val model: SessionDetailsViewModel,
    private val slotReference: String?
) {

    // Falls back to the current session's slot reference when none is given.
    suspend operator fun invoke(scope: CoroutineScope) {
        // An explicit slot reference wins; the session's own one is read only when none was given.
        val ref = slotReference
            ?: model._ui.value.session.slotReference

        // Passes the reference on even when both sources are null.
        model.fetchPrice(ref)
    }
}
