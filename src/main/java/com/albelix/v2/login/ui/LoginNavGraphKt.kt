@file:JvmName("MagicLineLoginNavGraphKt")

package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.albelix.utils.BaseActivity
import com.albelix.v2.login.model.VerificationStrings
import app.login.profile.ProfileSelectionScreen
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory

@Composable
fun MagicLineLoginNavGraph(
    navController: NavHostController,
    strings: VerificationStrings? = null,
    loginMode: LoginViewModel? = null,
    onBackClick: () -> Unit,
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    // Module is null when the context is not a BaseActivity; destinations and factories must
    // accept null.
    val module = (context as? BaseActivity)?.module

    // Any other route string passed to onNavigate throws at navigation time.
    NavHost(
        navController = navController,
        startDestination = "email_verification"
    ) {
        composable("email_verification") {
            EmailVerificationDestination(
                module,
                onBackClick,
                navController,
                strings,
                loginMode
            )
        }
        // The email path segment must be URL-encoded by the caller, since
        // OtpVerificationDestination decodes it.
        composable("otp_verification/{email}") { backStackEntry ->
            OtpVerificationDestination(
                module,
                navController,
                onBackClick,
                onFinish,
                strings,
                backStackEntry,
                loginMode
            )
        }
        // Several profiles share the address: the member picks one (the list is in loginMode).
        composable("profile_selection") {
            val viewModel = loginMode ?: return@composable
            val loginApiState = viewModel.loginApiState.collectAsState()
            LaunchedEffect(loginApiState.value) {
                LoginSuccessCoroutine(loginApiState, onFinish, viewModel)
            }
            ProfileSelectionScreen(
                { navController.popBackStack() },
                { profile -> viewModel.loginWithProfile(profile) },
                viewModel
            )
        }
    }
}

/**
 * MagicLineLoginActivity's content: the log in of the activity's module, with the server's texts
 * once they are loaded. Back on the first step cancels the log in; a log in that succeeds ends it.
 */
@Composable
fun MagicLineLoginScreen(activity: MagicLineLoginActivity) {
    val loginViewModel: LoginViewModel = viewModel(factory = LoginViewModelFactory(activity.module))
    val strings by loginViewModel.strings.collectAsState()
    MagicLineLoginNavGraph(
        rememberNavController(),
        strings,
        loginViewModel,
        { LoginFinishAction(activity, 0).invoke() },
        { LoginFinishAction(activity, 1).invoke() }
    )
}
