/*
 * Renders a one-time-code verification step of a login flow and reacts to the states that
 * OtpViewModel publishes. OTPVerificationScreen holds the screen state (typed code, resend
 * countdown, cancel dialog), collects the view model's flows, and passes plain values and
 * callbacks to the stateless OTPVerificationContent, which lays out the heading, email info,
 * six-cell input, verify button and resend button. Pressing verify calls validateOTP. A success
 * with one profile triggers profileLogin, and that login's success calls onFinish, while several
 * profiles go to onVerifyCode. Errors appear as snackbars, and an error matching the no-account
 * text also opens a dialog that ends in onCancelLogin.
 */
package com.albelix.v2.login.otpValidation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import app.util.StringUtils
import com.albelix.lambethcouncil.R
import com.albelix.utils.BaseActivity
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import com.albelix.v2.login.ui.EmailInfoSection
import com.albelix.v2.login.ui.ResendCodeButton
import com.albelix.v2.login.ui.VerificationPrimaryButton
import com.albelix.v2.login.ui.VerificationTitle
import com.albelix.v2.mfaui.MFAOTPInputComponent
import com.albelix.v2.login.emailVerification.BackTopBarContent
import app.theme.ThemeManager

/**
 * The verify button does not call onVerifyCode; it is called only when verification succeeds with
 * more than one profile, and receives the email. When strings is null, resource strings and a
 * 30-second resend delay are used instead.
 */
@Composable
fun OTPVerificationScreen(
    email: String,
    onBackClick: () -> Unit,
    onWrongEmailClick: () -> Unit,
    onVerifyCode: (String) -> Unit,
    onResendCode: () -> Unit,
    onFinish: () -> Unit,
    onCancelLogin: () -> Unit,
    strings: VerificationStrings? = null,
    viewModel: OtpViewModel
    ) {
    val context = LocalContext.current
    // The module comes from the hosting BaseActivity and is passed to profileLogin when exactly
    // one profile is returned.
    val module = (context as? BaseActivity)?.module
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val themeManager = ThemeManager.getTheme()
    val primaryColor = Color(themeManager.primary.color)
    val secondaryColor = Color(themeManager.primary.surface)
    val textColor = StringUtils.textColor(themeManager)
    val primaryDarkColor = Color(themeManager.primary.color)
    // shadeColor is the background of both the top bar and the scaffold; tintColor goes to the
    // code input.
    val tintColor = Color(themeManager.tintAndShade.shade01)
    val shadeColor = Color(themeManager.tintAndShade.tint01)

    // Observe ViewModel states

    val apiState by viewModel.apiState.collectAsState()
    val resendApiState by viewModel.resendApiState.collectAsState()
    val singleProfileLoginApiState by viewModel.singleProfileLoginApiState.collectAsState()
    val profiles by viewModel.profiles.collectAsState()
    // Fallback text for all three error snackbars when an error carries no message.
    val invalidCodeText = stringResource(R.string.otp_validation_invalid)

    // Resolved here so it can be compared against error message text; the no-account case is
    // detected only when the error message equals this localized string exactly.
    val profilesListError = stringResource(R.string.we_couldnt_find_an_account_description)

    // Defaults to 30 when strings is null or gives no delay.
    val resendDelaySeconds = strings?.otpResendDelaySeconds ?: 30

    // Screen states
    var showCancelDialog by remember { mutableStateOf(false) }
    var otpCode by remember { mutableStateOf("") }
    var resendCountdown by remember { mutableStateOf(resendDelaySeconds) }
    var isCountdownActive by remember { mutableStateOf(true) }
    // Guards against two countdown loops running together: the restart effect does nothing while a
    // countdown is still running.
    var isTimerRunning by remember { mutableStateOf(false) }
    // Set to true by a resend press; the effect below is keyed on it, and it is reset to false
    // when a countdown finishes so that the next press changes the key again.
    var restartCountdown by remember { mutableStateOf(false) }

    // Exactly six characters, matching the six cells of the input, enables the verify button.
    val isOtpComplete = otpCode.length == 6

    // Start the resend countdown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the screen enters composition; with the default
        // delay it counts 30 down to 0, one step per second, and only then sets isCountdownActive
        // to false so that resend becomes available.
        isTimerRunning = true
        resendCountdown = resendDelaySeconds
        while (resendCountdown > 0) {
            kotlinx.coroutines.delay(1000)
            resendCountdown--
        }
        isCountdownActive = false
        isTimerRunning = false
    }

    // Restart the resend countdown after a resend request
    LaunchedEffect(restartCountdown) {
        // Runs the same loop as the first countdown, but only for a restart request made while no
        // timer is running.
        if (restartCountdown && !isTimerRunning) {
            isTimerRunning = true
            isCountdownActive = true
            resendCountdown = resendDelaySeconds
            while (resendCountdown > 0) {
                kotlinx.coroutines.delay(1000)
                resendCountdown--
            }
            isCountdownActive = false
            isTimerRunning = false
            restartCountdown = false
        }

    }


    // Keyed on both apiState and profiles, so it runs again when the profile list arrives after
    // the success state has already been seen.
    LaunchedEffect(apiState, profiles) {
        when (val state = apiState) {
            is ApiError -> {
                // No account was found for this email
                if (state.error.message == profilesListError) {
                    // Only the no-account error opens the dialog; every other error is shown only
                    // as a snackbar below.
                    showCancelDialog = true
                }
            }
            is LoadingState -> {}
            is ApiStateSuccess<*> -> {
                val profileList = profiles

                // Only continue if we actually have profiles.
                if (!profileList.isNullOrEmpty()) {
                    // A single profile is logged in directly with its id; if that id is null, the
                    // effect returns and nothing further happens.
                    if (profileList.size == 1) {
                        val profile = profileList.first()
                        if (profile.id == null) return@LaunchedEffect

                        viewModel.profileLogin(module!!, profile.id, email)
                    } else {
                        // With several profiles, the email is handed to the caller.
                        onVerifyCode(email)
                    }
                }
            }
            else -> {}
        }
    }

    LaunchedEffect(singleProfileLoginApiState) {
        when (val state = singleProfileLoginApiState) {
            is ApiError -> {
                // A failed single-profile login shows its message, or the invalid-code text, and
                // the screen stays open.
                snackbarHostState.showSnackbar(
                    state.error.message ?: invalidCodeText,
                    duration = SnackbarDuration.Short
                )
            }
            is LoadingState -> {}
            is ApiStateSuccess<*> -> {
                // The single-profile login succeeded: the flow finishes.
                onFinish()
            }
            else -> {}
        }
    }

    // Show error from the verification API
    when (val state = apiState) {
        is ApiError -> {
            // This branch is evaluated on each recomposition, but the message is shown only
            // through the keyed effect below.
            val errorMessage = state.error.message ?: invalidCodeText

            // Keyed on the error object, so each distinct error shows one snackbar and
            // recomposition does not repeat it. Because the effect sits inside this branch, it is
            // cancelled when apiState leaves ApiError.
            LaunchedEffect(state.error) {
                snackbarHostState.showSnackbar(
                    errorMessage,
                    duration = SnackbarDuration.Short
                )
            }
        }
        else -> {}
    }

    // Show error message from resend API
    when (val state = resendApiState) {
        is ApiError -> {
            val errorMessage = state.error.message ?: invalidCodeText
            // Same pattern as the verification error: one snackbar for each distinct resend error
            // object.
            LaunchedEffect(state.error) {
                snackbarHostState.showSnackbar(
                    errorMessage,
                    duration = SnackbarDuration.Short
                )
            }
        }
        else -> {}
    }


    Scaffold(
        topBar = {
            BackTopBarContent(
                onBackClick = onBackClick,
                secondaryColor = shadeColor
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        containerColor = shadeColor
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // Verify hides the keyboard and sends the current code to validateOTP. Resend calls
            // the caller's callback and then requests a countdown restart. isVerifyEnabled is
            // false while apiState is LoadingState, so the button cannot be pressed again during a
            // request.
            OTPVerificationContent(
                otpCode = otpCode,
                onOtpChange = {
                    otpCode = it
                },
                isOtpComplete = isOtpComplete,
                onVerifyCode = {
                    keyboardController?.hide()
                    viewModel.validateOTP(otpCode)
                },
                isCountdownActive = isCountdownActive,
                resendCountdown = resendCountdown,
                onResendCode = {
                    onResendCode()
                    restartCountdown = true
                },
                email = email,
                onWrongEmailClick = onWrongEmailClick,
                strings = strings,
                primaryColor = primaryColor,
                tintColor = tintColor,
                textColor = textColor,
                secondaryColor = secondaryColor,
                shadeColor = shadeColor,
                isVerifyEnabled = apiState !is LoadingState
            )
        }
    }

    // Cancel Login Dialog
    if (showCancelDialog) {
        // Back press and outside taps do not close the dialog, so the OK button, which calls
        // onCancelLogin, is the only way out.
        AlertDialog(
            onDismissRequest = { showCancelDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showCancelDialog = false
                        onCancelLogin()
                    }
                ) { Text(stringResource(R.string.ok)) }
            },
            title = { Text(stringResource(R.string.no_account_found)) },
            text = { Text(stringResource(R.string.we_couldnt_find_an_account_description)) },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )
    }
}

/**
 * Holds no state of its own: each value comes from OTPVerificationScreen, and each user action is
 * reported back through the given callbacks.
 */
@Composable
fun OTPVerificationContent(
    otpCode: String,
    onOtpChange: (String) -> Unit,
    isOtpComplete: Boolean,
    onVerifyCode: () -> Unit,
    isCountdownActive: Boolean,
    resendCountdown: Int,
    onResendCode: () -> Unit,
    email: String,
    onWrongEmailClick: () -> Unit,
    strings: VerificationStrings?,
    primaryColor: Color,
    tintColor: Color,
    textColor: Color,
    secondaryColor: Color,
    shadeColor: Color,
    isVerifyEnabled: Boolean
) {

    // The input's completion callback uses this controller to hide the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        // Title
        val otpHeading = strings?.otpValidationPageHeading ?: stringResource(R.string.otp_validation_page_heading)
        // The heading from strings takes priority over the resource text.
        VerificationTitle(otpHeading, textColor)

        Spacer(modifier = Modifier.height(16.dp))

// Email info
        EmailInfoSection(email, onWrongEmailClick, strings)

        // The input reports each change through onOtpChange, so the parent's otpCode and
        // isOtpComplete follow the typed digits.
        Spacer(modifier = Modifier.height(40.dp))

        // Hide the keyboard once the code is entered
        MFAOTPInputComponent(
            6,
            onOtpChange,
            { keyboardController?.hide() },
            primaryColor,
            tintColor,
            textColor,
            secondaryColor,
            Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(32.dp))

// Verify button
        val otpVeriftBtnTxt = strings?.otpVerifyButtonText ?: stringResource(R.string.otp_verify_button_text)
        // Enabled only when all six digits are present and no verification request is loading.
        VerificationPrimaryButton(
            text = otpVeriftBtnTxt,
            onClick = onVerifyCode,
            isEnabled = isOtpComplete && isVerifyEnabled
        )

        Spacer(modifier = Modifier.height(24.dp))

// Resend code section
        ResendCodeButton(
            isCountdownActive,
            resendCountdown,
            onResendCode,
            strings?.resendEmailButtonText
        )


    }
}
