/*
 * Sets the state to an Error wrapping a fixed IllegalArgumentException for invalid parameters.
 */
package com.albelix.v2.sessions.viewmodel

import viewstate.SessionsViewState

private fun SessionsViewModel.emitInvalidRequest() {
    mutableState.value = SessionsViewState.Error(IllegalArgumentException("Invalid request parameters"))
}
