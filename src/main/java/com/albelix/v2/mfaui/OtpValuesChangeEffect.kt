/*
 * Reports the joined code on every run and, once every field holds a character, reports completion
 * too.
 */
package com.albelix.v2.mfaui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Helper function to handle OTP value changes
 */
suspend fun CoroutineScope.OtpValuesChangeEffect(
    otpValues: MutableState<List<String>>,
    onOtpChange: (String) -> Unit,
    onOtpComplete: ((String) -> Unit)?
) {
    // Empty fields vanish: ["1","","3"] joins to "13".
    val fullOtp = otpValues.value.joinToString("")
    onOtpChange(fullOtp)
    
    if (otpValues.value.all { it.isNotEmpty() }) {
        onOtpComplete?.invoke(fullOtp)
    }
}
