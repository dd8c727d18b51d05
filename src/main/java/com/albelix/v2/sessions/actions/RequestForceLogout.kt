/*
 * Schedule action event with an optional title and message, both nullable.
 */
package com.albelix.v2.sessions.actions

data class RequestForceLogout(
    val title: String?,
    val message: String?
) : ScheduleActionBase()
