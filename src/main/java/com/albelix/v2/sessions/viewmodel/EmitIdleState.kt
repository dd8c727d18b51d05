package com.albelix.v2.sessions.viewmodel

import sessions.badges.Idle

// Helper extension functions for SessionsViewModel
fun SessionsViewModel.emitIdleState() {
    // Puts the view model back in the Idle state.
    getMutableState().value = Idle
}
