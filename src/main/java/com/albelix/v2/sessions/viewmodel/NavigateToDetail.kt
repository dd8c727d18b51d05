/*
 * SessionsViewModelBase subtype carrying the sessionId of a session to navigate to.
 */
package com.albelix.v2.sessions.viewmodel

data class NavigateToDetail(val sessionId: String) : SessionsViewModelBase()
