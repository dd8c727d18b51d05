/*
 * Callers fill three maps through the add and set methods, and build returns a copy of the header
 * map with the API-request map nested under its "apiRequest" key. setAPIError and
 * setRequestMetaData both write "success" and "httpStatus", so whichever of the two runs last
 * decides those entries.
 */
package com.albelix.v2.event_loggers

import app.api.ApiException
import app.auth2.MfaApiRequest

/** Accumulates one event's headers/body and the API-request metadata, then [build]s
 *  a log result. */
internal class LogResultBuilder {
    private val headers = mutableMapOf<String, Any?>()

    private val apiRequest = mutableMapOf<String, Any?>()
    private val body = mutableMapOf<String, Any?>()

    fun addAPIParam(key: String, value: Any?) { apiRequest[key] = value }
    fun addBodyParam(key: String, value: Any?) { body[key] = value }
    /**
     * Value comes before key here, unlike the other two add methods.
     */
    fun addHeaderParam(value: Any?, key: String) { headers[key] = value }

    fun build(): LogResult {
        val mutableHeaders = headers.toMutableMap()
        // This overwrites any header added under "apiRequest". The API-request map and the body go
        // in as the same objects, so add calls after build still show in the result.
        mutableHeaders["apiRequest"] = apiRequest
        return LogResult(mutableHeaders, body)
    }

    fun setAPIError(error: ApiException?) {
        if (error == null) return
        apiRequest += "netError" to error.code
        apiRequest += "httpStatus" to error.httpStatusCode
        apiRequest += "apiResponse" to error.serverSideErrorCode

        apiRequest += "errorMessage" to error.description
        apiRequest += "errorBody" to error.responseBody

        apiRequest += "developerMessage" to error.errorDescriptionClient

        apiRequest += "success" to false
    }

    fun setRequestMetaData(request: MfaApiRequest?, success: Boolean) {
        request?.let { req ->
            request.getPath()?.let { endpoint -> apiRequest["url"] = "${MfaApiRequest.resolveBaseUrl(req.target)}/$endpoint" }
            apiRequest["duration"] = request.duration
        }
        apiRequest["success"] = success
        if (success) apiRequest["httpStatus"] = 200
    }
}
