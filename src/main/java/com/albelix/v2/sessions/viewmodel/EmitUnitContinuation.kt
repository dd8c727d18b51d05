/*
 * Replaces the view model's mutableState value with the Idle state object.
 */
package com.albelix.v2.sessions.viewmodel

import sessions.badges.Idle

fun SessionsViewModel2.emitIdle() {
    mutableState.value = Idle
}
