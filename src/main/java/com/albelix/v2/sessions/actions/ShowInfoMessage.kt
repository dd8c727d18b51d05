/*
 * Schedule action event with alert title, message, AlertType and a reload flag.
 */
package com.albelix.v2.sessions.actions

import app.alert.AlertType

data class ShowInfoMessage(
    val title: String,
    val message: String,
    val type: AlertType,
    val reloadOnConfirm: Boolean
) : ScheduleActionBase()
