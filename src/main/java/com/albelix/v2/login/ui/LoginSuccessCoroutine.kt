/*
 * Ends the log in through onFinish when the log in state holds a success, then has the view model
 * reset that state.
 */
package com.albelix.v2.login.ui

import androidx.compose.runtime.State
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.UiState

fun LoginSuccessCoroutine(
    loginApiState: State<UiState>,
    onFinish: () -> Unit,
    viewModel: LoginViewModel
) {
    if (loginApiState.value is ApiStateSuccess<*>) {
        //call onFinish
        onFinish()
        viewModel.resetLoginApiState()
    }
}
