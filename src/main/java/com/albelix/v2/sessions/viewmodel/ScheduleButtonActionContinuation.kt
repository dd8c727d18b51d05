package com.albelix.v2.sessions.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.actions.ScheduleActionBase

// Shows the loader while the repository runs the button's action, then hides it again.
suspend fun SessionsViewModel2.executeScheduleButton(buttons: MFEventScheduleButtons): Result<ScheduleActionBase> {
    mutableShowLoader.value = true
    // The action runs against selectedActionProgramId as it stands at the moment of this call; the
    // Result is returned unchanged.
    val action = repository.executeScheduleButtonAction(buttons, selectedActionProgramId)
    mutableShowLoader.value = false
    return action
}
