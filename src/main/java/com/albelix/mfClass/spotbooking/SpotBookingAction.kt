package com.albelix.mfClass.spotbooking

/** An action with nothing captured; [kind] picks it. Kind 18: the search results' refresh does nothing. */
class SpotBookingAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
