/*
 * Builds the content of the email and code steps of the log in graph. The email step's callback
 * opens the code step with the address URL-encoded into its route. The code step reads the address
 * back and makes its view model for it. It then maps the screen's callbacks to back-stack moves, a
 * resend, the profile hand-over and onFinish.
 */
package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.login.emailVerification.EmailVerificationScreen
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.otpValidation.OTPVerificationScreen
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.EmailVerificationViewModelFactory
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.login.viewmodel.OtpViewModelFactory
import java.net.URLEncoder

@Composable
internal fun EmailVerificationDestination(
    module: Module?,
    onBackClick: () -> Unit,
    navController: NavHostController,
    strings: VerificationStrings?,
    loginMode: LoginViewModel?
) {
    // The view model is made in the scope of this back-stack entry, so the step keeps it across
    // recompositions; module is null when the host is not a BaseActivity.
    val emailViewModel: EmailVerificationViewModel =
        viewModel(factory = EmailVerificationViewModelFactory(module))

    // The code was sent to the address: the code step, with the address in its route.
    val onNavigate: (String) -> Unit = remember(navController) {
        { email: String -> navController.navigate("otp_verification/" + URLEncoder.encode(email, "UTF-8")) }
    }

    EmailVerificationScreen(
        onBackClick,
        onNavigate,
        strings,
        loginMode,
        emailViewModel
    )
}

@Composable
internal fun OtpVerificationDestination(
    module: Module?,
    navController: NavHostController,
    onBackClick: () -> Unit,
    onFinish: () -> Unit,
    strings: VerificationStrings?,
    backStackEntry: NavBackStackEntry,
    loginMode: LoginViewModel?
) {
    // The route argument arrives already decoded by navigation; a missing argument falls back
    // to a fixed address rather than failing.
    val email = backStackEntry.arguments?.getString("email") ?: "me@mail.com"

    // Each code-step entry gets its own view model, created once for the email read from that
    // entry's route.
    val otpViewModel: OtpViewModel =
        viewModel(factory = OtpViewModelFactory(module, email))

    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }

    // Here navigateUp and popBackStack both lead back to the email step, which stays on the back
    // stack below.
    val onChangeEmail: () -> Unit = remember(navController) {
        { navController.navigateUp() }
    }

    // Several profiles share the address: the list goes to the log in, and the member picks one.
    val onNavigate: (String) -> Unit = remember(navController, otpViewModel) {
        { _: String ->
            loginMode?.let { SetProfilesCoroutine(it, otpViewModel.profiles.value.orEmpty()) }
            otpViewModel.resetProcessing()
            // The route string from the screen is ignored; null profiles become an empty list, and
            // without loginMode the selection step composes nothing.
            navController.navigate("profile_selection")
        }
    }

    val onResend: () -> Unit = remember(otpViewModel) {
        { otpViewModel.resendOtp() }
    }

    val onVerified: () -> Unit = remember(onFinish) {
        { onFinish() }
    }

    // onBack steps back within the graph, while onBackClick leaves the log in altogether.
    OTPVerificationScreen(
        email,
        onBack,
        onChangeEmail,
        onNavigate,
        onResend,
        onVerified,
        onBackClick,
        strings,
        otpViewModel
    )
}
