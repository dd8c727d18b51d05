/*
 * Schedule action event that carries a PermissionResponse as its only payload.
 */
package com.albelix.v2.sessions.actions

import com.albelix.utils.PermissionResponse

data class RequestProcessGrantAction(
    val grantAction: PermissionResponse
) : ScheduleActionBase()
