/*
 * SessionsViewModelBase subtype carrying a licence and a contextId, which may be null.
 */
package com.albelix.v2.sessions.viewmodel

data class RequestLicenseCheck(val licence: String, val contextId: String?) : SessionsViewModelBase()
