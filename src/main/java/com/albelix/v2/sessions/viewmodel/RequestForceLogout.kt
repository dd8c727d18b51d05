/*
 * SessionsViewModelBase subtype for a forced logout, with a title and message that may be null.
 */
package com.albelix.v2.sessions.viewmodel

data class RequestForceLogout(val title: String?, val message: String?) : SessionsViewModelBase()
