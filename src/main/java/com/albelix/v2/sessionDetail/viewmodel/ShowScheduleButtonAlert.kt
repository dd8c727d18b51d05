/*
 * Schedule-button alert with optional text, held by the view model in scheduleButtonAlert.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
) : SessionDetailState()
