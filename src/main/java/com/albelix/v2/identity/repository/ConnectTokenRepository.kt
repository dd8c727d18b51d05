/*
 * Fetches a connect access token through the HTTP client and returns it as a string, throwing the
 * carried error when the call fails.
 */
package com.albelix.v2.identity.repository

import app.auth.ConnectTokenRequest
import app.auth.ConnectTokenResponse
import com.albelix.module.Module
import com.mfa.httpclient.HttpClient
import ll.ApiFailure
import ll.ApiSuccess

class ConnectTokenRepository(
    private val client: HttpClient,
    private val module: Module?
) {

    suspend fun getConnectToken(): String {
        val result = client.fire(
            ConnectTokenRequest(),
            ConnectTokenResponse::class.java
        )
        return when (result) {
            is ApiSuccess -> result.value?.getAccess_token().orEmpty()
            is ApiFailure -> {
                throw result.error as Throwable
            }
        }
    }

}
