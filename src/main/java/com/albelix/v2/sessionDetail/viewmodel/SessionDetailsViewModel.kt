/*
 * View model for the session detail screen. It derives the book and cart state from the session's
 * status badge and loads prices by slot reference. On creation it sets the buttons and then
 * launches a price load. Each fetch stores its prices in the shared _ui state and recomputes the
 * buttons, and the loader flag is raised around that work.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionPriceApi
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.launch
import sessions.badges.AvailableStatus
import sessions.badges.BookedStatus
import sessions.badges.ChangedStatus
import sessions.badges.CustomStatus
import sessions.badges.FullStatus
import sessions.badges.InCartStatus
import sessions.badges.NoSessionStatus
import sessions.badges.OnAlertListStatus
import sessions.badges.UnpaidStatus

class SessionDetailsViewModel(
    private val repository: SessionPriceApi,
    session: SessionListItemPresentable,
    module: Module?,
) : SessionDetailViewModel(
    session = session,
    module = module
) {
    override val showBCButtons: Boolean = false

    init {
        updateButtonState()
        // This calls the internal no-argument loadPrice, not the overridden one that takes a slot
        // reference.
        viewModelScope.launch { loadPrice() }
    }

    override fun loadPrice(
        slotReference: String?,
    ) {
        viewModelScope.launch {
            PriceLoader(this@SessionDetailsViewModel, slotReference)(this)
        }
    }

    override fun refreshAfterCartChanged() {
        viewModelScope.launch {
            SessionPriceReloader(this@SessionDetailsViewModel)(this)
        }
    }

    /**
     * The status maps to the buttons as follows. Available gives BOOKABLE and ADD, Full gives
     * FULL, InCart gives REMOVE, and Booked gives CANCELLABLE. Every other status, and null,
     * leaves both values at NONE.
     */
    fun updateButtonState() {
        var bookable = SessionBookingState.NONE
        var cart = SessionChangeAction.NONE

        when (val status = _ui.value.session.status) {
            is AvailableStatus -> {
                bookable = SessionBookingState.BOOKABLE
                cart = SessionChangeAction.ADD
            }
            is FullStatus -> {
                bookable = SessionBookingState.FULL
            }
            is OnAlertListStatus -> {}
            is ChangedStatus -> {}
            is InCartStatus -> {
                cart = SessionChangeAction.REMOVE
            }
            is UnpaidStatus -> {}
            is CustomStatus -> {}
            is NoSessionStatus -> {}
            is BookedStatus -> {
                bookable = SessionBookingState.CANCELLABLE
            }
            null -> {}
        }

        applyBookAndCartState(bookable = bookable, cart = cart)
    }

    internal suspend fun loadPrice() {
        _showLoader.value = true

        val slotReference: String? = _ui.value.session.slotReference

        fetchPrice(slotReference)

        _showLoader.value = false
    }

    suspend fun fetchPrice(slotReference: String?) {
        // A null or blank slot reference skips the repository call. The fetch is still marked as
        // tried, so the screen can treat the price as unavailable.
        if (slotReference.isNullOrBlank()) {
            _ui.value = _ui.value.copy(prices = null, hasTriedFetchingPrice = true)
            updateButtonState()
            return
        }

        val params = mapOf("slotReference" to slotReference)
        val result = repository.fetchPriceForSession(params)

        _ui.value = _ui.value.copy(
            prices = result.getOrNull(),
            hasTriedFetchingPrice = true
        )

        // The buttons are recomputed after every price update, so they always match the latest
        // state.
        updateButtonState()
    }
}
