/*
 * Event requesting a licence check for a licence and an optional context id.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class RequestLicenseCheck(val licence: String, val contextId: String?) : SessionDetailState()
