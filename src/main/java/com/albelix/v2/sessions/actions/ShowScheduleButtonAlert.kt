/*
 * Emitted instead of running a button's actions when it has alert text.
 */
package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
) : ScheduleActionBase()
