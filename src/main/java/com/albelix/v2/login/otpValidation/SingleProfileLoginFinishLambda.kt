/*
 * Handles the single-profile login result. Success runs onFinish, while an error shows its message
 * in an indefinite snackbar. Processing is cancelled after either outcome, and any other state is
 * ignored.
 */
package com.albelix.v2.login.otpValidation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.UiState

suspend fun SingleProfileLoginFinishLambda(onFinish: () -> Unit, viewModel: OtpViewModel, snackbarHostState: SnackbarHostState, genericErrorMessage: String, singleProfileLoginApiState: State<UiState>) {
    when (singleProfileLoginApiState.value) {
        is ApiStateSuccess<*> -> {
            onFinish()
            viewModel.cancelProcessing()
        }

        is ApiError -> {
            // When the error has no message, genericErrorMessage is shown instead. The call
            // suspends until the snackbar is dismissed, so cancelProcessing runs only afterwards.
            snackbarHostState.showSnackbar(
                (singleProfileLoginApiState.value as ApiError).error.message ?: genericErrorMessage,
                duration = SnackbarDuration.Indefinite
            )
            viewModel.cancelProcessing()
        }

        else -> {
        }
    }
}
