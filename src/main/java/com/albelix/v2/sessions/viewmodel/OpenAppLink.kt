/*
 * SessionsViewModelBase subtype carrying a url and the fromLicenseCheck flag.
 */
package com.albelix.v2.sessions.viewmodel

data class OpenAppLink(val url: String, val fromLicenseCheck: Boolean) : SessionsViewModelBase()
