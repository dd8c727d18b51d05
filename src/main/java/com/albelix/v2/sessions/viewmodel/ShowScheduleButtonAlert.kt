/*
 * Holds a schedule button together with an optional alert title and message.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
) : SessionsViewModelBase()
