/*
 * Event asking the screen to process the wrapped permission grant action.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.utils.PermissionResponse

data class RequestProcessGrantAction(val grantAction: PermissionResponse) :
    SessionDetailState()
