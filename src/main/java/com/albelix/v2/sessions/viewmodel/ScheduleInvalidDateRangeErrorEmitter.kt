/*
 * Publishes an Error state wrapping IllegalStateException for an invalid date range.
 */
package com.albelix.v2.sessions.viewmodel

import sessions.badges.Error

fun SessionsViewModel.emitInvalidDateRangeError() {
    getMutableState().value = Error(IllegalStateException("Invalid date range"))
}
