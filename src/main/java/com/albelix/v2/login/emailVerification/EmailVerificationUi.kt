/*
 * Builds a Jetpack Compose screen where the user enters an email address to request a verification
 * code. EmailVerificationScreen reads colours from the current theme and collects the view model's
 * email, error and API-state flows. It passes these, with optional server-provided texts, to
 * EmailVerificationContent, whose Content draws inside the Scaffold's padding below a back top
 * bar. When the API state turns into a success, the screen hands the validated email to the caller
 * and asks the view model to reset that state. EmailInputField is a stateless labelled text field
 * that shows an optional error line below it.
 */
@file:JvmName("EmailVerificationUi")

package com.albelix.v2.login.emailVerification

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.mfa.navigation.primaryColor
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.ui.VerificationErrorText
import com.albelix.v2.login.ui.VerificationLabel
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState

/**
 * Both strings and verificationHandler may be null; without a handler there is no settings flow,
 * so the content receives IdleState instead.
 */
@Composable
fun EmailVerificationScreen(
    onBackClick: () -> Unit,
    onSendVerificationCode: (String) -> Unit,
    strings: VerificationStrings? = null,
    verificationHandler: LoginViewModel? = null,
    viewModel: EmailVerificationViewModel
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val theme = ThemeManager.getTheme()
    val primary = Color(theme.primary.color)
    val txtGradientDark = primaryColor(theme)
    val backgroundColor = Color(theme.tintAndShade.shade02)
    val txtFieldBackgroundColor = Color(theme.tintAndShade.tint01)
    val tintAndShade = Color(theme.tintAndShade.shade04)
    val iconGreyStyledTintColor = Color(theme.tintAndShade.shade03)
    val errorColorStyled = Color(theme.secondary.alert)
    val email = viewModel.email.collectAsState()
    val emailError = viewModel.emailError.collectAsState()
    val apiState = viewModel.apiState.collectAsState()
    // While the server's texts load, the content shows only a spinner.
    val settingsState = verificationHandler?.settingsState?.collectAsState()
    // This string is resolved here because stringResource can only be called during composition;
    // the content gets it as a plain String.
    val emailValidationInvalid = stringResource(id = R.string.email_validation_invalid)

    // Once the code request succeeds, hand the email on and reset the request state
    LaunchedEffect(apiState.value) {
        // The effect is keyed on the state value, so it restarts on every change; any state other
        // than ApiStateSuccess does nothing.
        when (apiState.value) {
            is ApiStateSuccess<*> -> {
                // The value sent on is viewModel.validatedEmail, not the live field text held in
                // email.
                onSendVerificationCode(viewModel.validatedEmail)
                viewModel.resetApiState()
            }

            else -> {}
        }
    }

    BackHandler(enabled = false) {
        onBackClick()
    }

    // The same tint01 colour fills both the Scaffold container and the top bar, so the bar blends
    // into the page.
    Scaffold(
        topBar = { BackTopBarContent(txtFieldBackgroundColor, onBackClick) },
        containerColor = txtFieldBackgroundColor,
    ) { paddingValues ->

        EmailVerificationContent(
            settingsState?.value ?: IdleState,
            strings,
            txtGradientDark,
            tintAndShade,
            emailValidationInvalid,
            viewModel,
            keyboardController,
            primary,
            iconGreyStyledTintColor,
            backgroundColor,
            errorColorStyled,
            email,
            apiState,
            emailError
        ).Content(paddingValues)
    }
}

/**
 * The caller owns the text; each keystroke goes to onValueChange, and onDone runs only from the
 * keyboard's Done action.
 */
@Composable
internal fun EmailInputField(
    email: String,
    error: String?,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    containerColor: Color,
    backgroundColor: Color,
    iconTint: Color,
    labelColor: Color,
    errorColor: Color,
    placeholder: String?
) {
    Column {
        // A null placeholder falls back to the email_id_placeholder resource, and the same text is
        // used for the label above the field and the hint inside it.
        VerificationLabel(placeholder ?: stringResource(id = R.string.email_id_placeholder), labelColor)
        Spacer(modifier = Modifier.height(8.dp))
        // The Email keyboard type with ImeAction.Done shows an email-friendly keyboard whose
        // action key triggers onDone. The border uses containerColor when focused and
        // backgroundColor when not.
        OutlinedTextField(
            value = email,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                lineHeight = 20.sp,
            ),
            placeholder = {
                Text(placeholder ?: stringResource(id = R.string.email_id_placeholder), color = iconTint)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDone() }
            ),
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = labelColor,
                unfocusedTextColor = labelColor,
                focusedBorderColor = containerColor,
                unfocusedBorderColor = backgroundColor
            )
        )
        // The error line appears only when error is non-null; an empty string still adds an empty
        // VerificationErrorText.
        error?.let {
            VerificationErrorText(it, errorColor)
        }
    }
}
