/*
 * Asks the host to check a licence while the chain waits.
 */
package com.albelix.v2.cart.actions

data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?
) : CartAction()
