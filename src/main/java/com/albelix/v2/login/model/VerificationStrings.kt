package com.albelix.v2.login.model

/**
 * Texts of the email and one-time-code log-in screens, as the server's log-in settings give them
 * (LoginSettingsRequest maps the JSON with Gson); each screen falls back to its own resource when
 * one is missing.
 */
data class VerificationStrings(
    val loginText: String? = null,
    val usernamePlaceholder: String? = null,
    val emailValidationPageHeading: String? = null,
    val emailSubmitButtonText: String? = null,
    val otpValidationPageHeading: String? = null,
    val otpValidationTextBelowHeading: String? = null,
    val otpVerifyButtonText: String? = null,
    val resendEmailButtonText: String? = null,
    val wrongEmailButtonText: String? = null,
    val otpResendDelaySeconds: Int? = null
)
