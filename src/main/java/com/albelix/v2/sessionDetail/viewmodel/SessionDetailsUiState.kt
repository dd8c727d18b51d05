/*
 * Immutable state for the session detail screen, which view models replace through copy.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.model.SessionPriceModel
import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * prices stays null until a fetch completes. hasTriedFetchingPrice separates the not-yet-fetched
 * state from a fetch that ended with no prices. The book and cart text fields default to empty
 * strings.
 */
data class SessionDetailsUiState(
    val session: SessionListItemPresentable,
    val module: Module?,

    val prices: List<SessionPriceModel>? = null,
    val hasTriedFetchingPrice: Boolean = false,

    val bookableStatus: SessionBookingState = SessionBookingState.NONE,
    val cartAction: SessionChangeAction = SessionChangeAction.NONE,

    val scheduleButtons: List<MFEventScheduleButtons>? = null,

    val showCartButton: Boolean = false,
    val cartButtonText: String = "",

    val showBookButton: Boolean = false,
    val bookButtonText: String = "",
)
