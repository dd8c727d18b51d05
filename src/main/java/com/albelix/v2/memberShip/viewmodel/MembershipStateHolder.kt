package com.albelix.v2.memberShip.viewmodel

import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.StateFlow

/**
 * The membership card screen's state: the module's name and the card's load state, in the form
 * the card's composables call it.
 */
interface MembershipStateHolder {
    val moduleName: String

    val state: StateFlow<UiState>

    /** Fetches the card; with showIndicator the loading indicator shows until it comes. */
    suspend fun fetchMembershipCard(showIndicator: Boolean)
}
