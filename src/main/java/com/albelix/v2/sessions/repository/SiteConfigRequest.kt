/*
 * Describes a GET request to the site configuration endpoint, sent with the caller's headers.
 */
package com.albelix.v2.sessions.repository

import http.HttpMethod
import network.ApiRequest

class SiteConfigRequest(override val headers: Map<String, String>):ApiRequest {
    override val path: String get() = "/api/configuration/sites"
    override val method: HttpMethod  = HttpMethod.GET
}
