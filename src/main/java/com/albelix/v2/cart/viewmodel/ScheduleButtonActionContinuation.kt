/*
 * Runs a schedule button action through the repository for the resolved program while the action
 * overlay is shown. It returns the repository's result unchanged.
 */
package com.albelix.v2.cart.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.cart.repository.CartActionRepositoryImpl

class ScheduleButtonActionContinuation(private val viewModel:CartViewModel) {
    suspend operator fun invoke(buttons: MFEventScheduleButtons): Result<Any> {
        // Show the action overlay while the schedule button action runs.
        viewModel.mutableActionOverlayVisible.value = true
        val result = (viewModel.repository as CartActionRepositoryImpl).executeScheduleButtonAction(
            scheduleButtons = buttons,
            programId = viewModel.resolveProgramId(),
        )
        // The overlay is hidden whether the Result is a success or a failure, before the caller
        // sees it.
        viewModel.mutableActionOverlayVisible.value = false
        return result
    }
}
