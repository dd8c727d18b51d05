/*
 * Publishes an Error state wrapping IllegalArgumentException when SessionModule is missing.
 */
package com.albelix.v2.sessions.viewmodel

import sessions.badges.Error

fun SessionsViewModel2.emitMissingModuleError() {
    getMutableState().value = Error(IllegalArgumentException("Missing SessionModule"))
}
