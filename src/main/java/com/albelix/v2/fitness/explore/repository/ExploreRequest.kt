/*
 * Sets up an explore request and parses its JSON answer with Gson, so the listener gets either a
 * typed response or an ApiException.
 */
package com.albelix.v2.fitness.explore.repository

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.ApiTarget
import app.auth2.MfaApiRequest
import com.google.gson.Gson
import model.ExploreResponse
import org.json.JSONObject

/**
 * GET the explore page of one bradalor for a user, from the FITNESS target. The listener gets an
 * ExploreResponse, or the ApiException.
 */
class ExploreRequest(val userId: String, val bradaLorId: String, val listener: ApiCallback?) : MfaApiRequest(listener) {

    override fun getPath(): String = "user/$userId/challenge-bradalor/$bradaLorId/explore"

    override fun prepare() {
        httpMethod = "GET"
        target = ApiTarget.FITNESS
        putHeader("Content-Type", "application/json")
    }

    /**
     * Server errors reach the listener unchanged.
     */
    override fun handleErrorResponse(error: ApiException) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        // A null body turns into the text "null", which Gson parses to null, and runCatching turns
        // a malformed body into null, so both end in the error branch.
        val response = runCatching { Gson().fromJson(json.toString(), ExploreResponse::class.java) }.getOrNull()
        if (response == null) {
            val error = ApiException()
            error.setCode(1004)
            listener?.onError(this, error)
        } else {
            listener?.onSuccess(this, response)
        }
    }
}
