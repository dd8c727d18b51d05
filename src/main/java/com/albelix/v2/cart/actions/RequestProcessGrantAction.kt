/*
 * Asks the host to handle a grant that came with a failed action.
 */
package com.albelix.v2.cart.actions

import com.albelix.utils.PermissionResponse

data class RequestProcessGrantAction(
    val grantAction: PermissionResponse
) : CartAction()
