/*
 * Suspends until the email OTP send request succeeds and discards the result, because kind 0
 * resumes with Unit.
 */
package com.albelix.v2.login.repository

import app.login2.SendEmailOtpRequest
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LoginRepository.sendEmailCode(email: String, isResend: Boolean) {
    suspendCancellableCoroutine<Any?> { cont ->
        SendEmailOtpRequest(email, isResend, LoginResponseCallback(cont, this@sendEmailCode, email, 0)).execute()
    }
}
