/*
 * Event requesting a forced logout, with an optional title and message to show.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class RequestForceLogout(val title: String?, val message: String?) : SessionDetailState()
