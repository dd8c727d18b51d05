/*
 * Publishes an Error state wrapping IllegalArgumentException for invalid request parameters.
 */
package com.albelix.v2.sessions.viewmodel

import sessions.badges.Error

fun SessionsViewModel2.emitInvalidRequestError() {
    getMutableState().value = Error(IllegalArgumentException("Invalid request parameters"))
}
