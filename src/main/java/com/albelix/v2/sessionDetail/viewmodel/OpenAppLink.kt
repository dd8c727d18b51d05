/*
 * Event carrying a URL to open, flagged when raised by a licence check.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class OpenAppLink(val url: String, val fromLicenseCheck: Boolean) : SessionDetailState()
