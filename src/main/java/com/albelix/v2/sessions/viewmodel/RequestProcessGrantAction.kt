/*
 * SessionsViewModelBase subtype wrapping the PermissionResponse whose grant action is to be
 * processed.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.utils.PermissionResponse

data class RequestProcessGrantAction(val grantAction: PermissionResponse) : SessionsViewModelBase()
