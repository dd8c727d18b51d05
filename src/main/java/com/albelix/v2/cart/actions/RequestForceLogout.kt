/*
 * Asks the host to log the user out, showing an optional title and message.
 */
package com.albelix.v2.cart.actions

data class RequestForceLogout(
    val title: String?,
    val message: String?
) : CartAction()
