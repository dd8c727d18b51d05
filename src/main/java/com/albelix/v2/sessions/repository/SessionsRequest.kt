/*
 * Describes a GET request to the V2 sessions availability endpoint, passing the caller's headers
 * and query parameters through unchanged. Host, scheme and body fall back to the ApiRequest
 * defaults, and path and method are fixed, so only the two constructor maps vary between
 * instances.
 */
package com.albelix.v2.sessions.repository

import http.HttpMethod
import network.ApiRequest

class SessionsRequest(private val _headers: Map<String, String>, private val _params: Map<String, Any>) : ApiRequest {

    private val path: String = "/api/availability/V2/sessions"

    private val method: HttpMethod = HttpMethod.GET

    /**
     * Delegates to the interface's default host.
     */
    override fun getHost(): String {
        return super.getHost()
    }

    /**
     * @return scheme
     */
    override fun getScheme(): String {
        return super.getScheme()
    }

    /**
     * @return method
     */
    override fun getMethod(): HttpMethod {
        return method
    }

    /**
     * @return path
     */
    override fun getPath(): String {
        return path
    }

    /**
     * @return headers
     */
    override fun getHeaders(): Map<String, String> {
        return _headers
    }

    /**
     * @return params
     */
    override fun getParams(): Map<String, Any> {
        return _params
    }

    /**
     * @return body
     */
    override fun getBody(): Map<String, Any> {
        return super.getBody()
    }

}
