/*
 * Suspends while validating an email OTP with the session's device ID and the module's provider
 * ID. It returns the profile array picked out by LoginResponseCallback or throws its failure.
 */
package com.albelix.v2.login.repository

import app.login2.ValidateEmailOtpRequest
import app.session.AppSession
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LoginRepository.verifyOtp(otp: String, email: String): Any? = suspendCancellableCoroutine { cont ->
    val deviceId = AppSession.current().deviceId.toString()
    // With no module, an empty provider ID is sent.
    val providerId = getModule()?.providerIdAsString ?: ""
    ValidateEmailOtpRequest(otp, deviceId, email, providerId, LoginResponseCallback(cont, this@verifyOtp, email, 1)).execute()
}
