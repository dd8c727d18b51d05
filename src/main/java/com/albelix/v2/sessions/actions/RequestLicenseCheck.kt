/*
 * Emitted for CHECK_LICENSE steps whose button eligibility has a non-blank licence.
 */
package com.albelix.v2.sessions.actions

data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?
) : ScheduleActionBase()
