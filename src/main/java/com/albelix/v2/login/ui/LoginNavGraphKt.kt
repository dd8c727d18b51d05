package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.albelix.utils.BaseActivity
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.DefaultLoginMode
import com.albelix.v2.login.viewmodel.LoginMode

@Composable
fun MagicLineLoginNavGraph(
    navController: NavHostController,
    strings: VerificationStrings? = null,
    loginMode: LoginMode? = DefaultLoginMode,
    onBackClick: () -> Unit,
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    // Module is null when the context is not a BaseActivity; destinations and factories must
    // accept null.
    val module = (context as? BaseActivity)?.module

    // Only two routes exist; any other route string passed to onNavigate throws at navigation
    // time.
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
                backStackEntry
            )
        }
    }
}
