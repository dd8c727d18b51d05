/*
 * Runs a schedule button's action through the repository and shows the loader while the call is in
 * progress. The repository's result is returned unchanged.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl

suspend fun BCSessionDetailViewModel.scheduleButtonAction(button: MFEventScheduleButtons): Result<SessionActionResult> {
    _showLoader.value = true

    // The cast throws ClassCastException unless the repository is a SessionDetailRepositoryImpl.
    val result = (repository as SessionDetailRepositoryImpl).executeScheduleButtonAction(
        button = button,
        userId = _ui.value.session.programId
    )

    _showLoader.value = false

    return result
}
