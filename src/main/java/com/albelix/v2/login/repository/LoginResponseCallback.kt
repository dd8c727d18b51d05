/*
 * Turns ApiCallback results into the outcome of a suspended coroutine for the email-code and
 * OTP-verification requests. Kind 0 resumes with Unit on any success. Any other kind expects
 * profile data and resumes with a JSONArray, taken either as the whole response or from a
 * JSONObject; otherwise it fails. Errors are logged as email login failures, then thrown to the
 * caller as a RuntimeException. Every resume checks isActive first, so a coroutine that was
 * cancelled or already resumed is left alone.
 */
package com.albelix.v2.login.repository

import app.analytics.events.LoginEventLogger
import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.json.JSONArray
import org.json.JSONObject

class LoginResponseCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val repository: LoginRepository,
    private val email: String,
    private val kind: Int // 0 = sendEmailCode, otherwise verifyOtp
) : ApiCallback {

    override fun onSuccess(request: MfaApiRequest, response: Any?) {
        when (kind) {
            0 -> {
                if (continuation.isActive) continuation.resume(Unit)
            }
            else -> {
                if (response is JSONArray) {
                    if (continuation.isActive) continuation.resume(response)
                } else if (response is JSONObject) {
                    // "profiles" wins over "data": for {"data":[x]} with no "profiles" key, the
                    // result is [x].
                    val array = response.optJSONArray("profiles")
                        ?: response.optJSONArray("data")
                    if (array != null) {
                        if (continuation.isActive) continuation.resume(array)
                    } else {
                        if (continuation.isActive) continuation.resumeWithException(Exception("Response is not an array"))
                    }
                } else {
                    if (continuation.isActive) continuation.resumeWithException(Exception("Empty/invalid response"))
                }
            }
        }
    }

    /**
     * Logging runs even when the coroutine is no longer active.
     */
    override fun onError(request: MfaApiRequest, error: ApiException) {
        LoginEventLogger.logEmailLoginFailure(
            request = request,
            module = repository.getModule(),
            error = error,
            username = email,
        )
        if (continuation.isActive) {
            // The description is preferred, then the title. If both are null, the message is
            // "Unknown error".
            val desc = error.description ?: error.errorTitle ?: "Unknown error"
            continuation.resumeWithException(RuntimeException(desc))
        }
    }
}
