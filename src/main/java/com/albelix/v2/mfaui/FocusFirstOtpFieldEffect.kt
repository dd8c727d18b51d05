package com.albelix.v2.mfaui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Helper function to focus the first OTP field when component appears
 */
suspend fun CoroutineScope.FocusFirstOtpFieldEffect(
    focusRequesters: List<FocusRequester>
) {
    // Throws when the list is empty, so the component must be composed with a length of at least
    // one.
    focusRequesters[0].requestFocus()
}
