/*
 * Shows errorMessage exactly as ShowErrorMessageSnackbar does, suspending until the snackbar is
 * dismissed.
 */
package com.albelix.v2.login.otpValidation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun ShowErrorMessageSnackbarAlt(snackbarHostState: SnackbarHostState, errorMessage: String) {
    snackbarHostState.showSnackbar(
        errorMessage,
        duration = SnackbarDuration.Indefinite
    )
}
