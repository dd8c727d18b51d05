/*
 * Describes a POST to /api/pricing/session with no query parameters, sending exactly the header
 * and body maps given at construction.
 */
package com.albelix.v2.sessionDetail.repository

import http.HttpMethod
import network.ApiRequest

class SessionPriceRequest(
    private val headersMap: Map<String, String>,
    private val bodyMap: Map<String, Any>
) : ApiRequest {
    override val params: Map<String, String>? = null
    override val method = HttpMethod.POST
    override val path = "/api/pricing/session"
    override val headers: Map<String, String> get() = headersMap
    override val body: Map<String, Any> get() = bodyMap
}
