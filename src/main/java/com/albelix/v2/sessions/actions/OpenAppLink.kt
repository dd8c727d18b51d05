package com.albelix.v2.sessions.actions

/**
 * OpenAppLink
 *
 * A schedule action used to trigger opening a link inside the application.
 */
data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean
) : ScheduleActionBase()
