/*
 * Puts the view model's state into an Error holding the given throwable.
 */
package com.albelix.v2.sessions.viewmodel

import viewstate.SessionsViewState

private fun SessionsViewModel.emitError(error: Throwable) {
    mutableState.value = SessionsViewState.Error(error)
}
