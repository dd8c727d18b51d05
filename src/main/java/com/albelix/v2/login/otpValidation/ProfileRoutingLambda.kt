/*
 * Acts on a completed profile lookup for an email login by branching on how many profiles came
 * back. With none, it logs a login failure using emailErrorText and raises the error flag. With
 * one, it authenticates with that profile directly. With more, it hands the whole list to
 * onVerifyCode.
 */
package com.albelix.v2.login.otpValidation

import app.analytics.events.LoginEventLogger
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.api.ApiException
import com.albelix.module.Module
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.UiState
import model.Item

suspend fun ProfileRoutingLambda(module: Module, email: String, viewModel: OtpViewModel, onVerifyCode: (List<Item>) -> Unit, userProfiles: State<UiState>, profiles: State<List<Item>>, emailErrorText: String, showErrorStillNoProfile: MutableState<Boolean>) {
    // Any state other than success is ignored, so profiles is only read after the lookup has
    // finished.
    if (userProfiles.value is ApiStateSuccess<*>) {
        when {
            profiles.value.isEmpty() -> {
                val ex = ApiException()
                ex.description = emailErrorText
                LoginEventLogger.logEmailLoginFailure(
                    null,
                    module = module,
                    error = ex,
                    username = email
                )
                showErrorStillNoProfile.value = true
                viewModel.resetProcessing()
            }

            profiles.value.count() == 1 -> {
                viewModel.resetProcessing()
                // Here the processing state is reset before authenticating, whereas the other
                // branches reset afterwards.
                viewModel.authenticateWithProfile(profiles.value[0])
            }

            else -> {
                onVerifyCode(profiles.value)
                viewModel.resetProcessing()
            }
        }
    }
}
