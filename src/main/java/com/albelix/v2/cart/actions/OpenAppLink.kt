/*
 * Asks the host to open a URL; fromLicenseCheck is true only for grant links.
 */
package com.albelix.v2.cart.actions

data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean
) : CartAction()
