/*
 * Lays out the email verification screen: a title, a subtitle, an email field and a submit button,
 * or a centred spinner while loading. The field and status values come from State objects read
 * during composition, so changes to username, status or message recompose the form. Typing
 * forwards to the view model's setEmail. Submitting hides the keyboard, validates through the view
 * model and submits only if that passes. Texts fall back to bundled resources when no
 * VerificationStrings are supplied.
 */
package com.albelix.v2.login.emailVerification

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.lambethcouncil.R
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.ui.VerificationPrimaryButton
import com.albelix.v2.login.ui.VerificationSubtitle
import com.albelix.v2.login.ui.VerificationTitle
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState

/**
 * Content for the email verification screen.
 */
class EmailVerificationContent constructor(
    private val state: UiState,
    private val strings: VerificationStrings?,
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val defaultErrorMessage: String,
    private val viewModel: EmailVerificationViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val textFieldColor: Color,
    private val labelColor: Color,
    private val errorColor: Color,
    private val placeholderColor: Color,
    private val usernameState: androidx.compose.runtime.State<String>,
    private val statusState: androidx.compose.runtime.State<UiState>,
    private val messageState: androidx.compose.runtime.State<String?>
) {

    /**
     * Draws inside the scaffold padding. The fixed state chooses between the form and a
     * full-screen spinner, while statusState drives the error text, the button enablement and a
     * loading overlay.
     */
    @Composable
    fun Content(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Checks the constructor's state, which never changes for this instance, rather than
            // the observed statusState.
            if (state !is LoadingState) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp)
                ) {
                    Spacer(modifier = Modifier.height(30.dp))

                    // Title and subtitle use the supplied strings when present, else the bundled
                    // resources.
                    VerificationTitle(
                        strings?.emailValidationPageHeading ?: stringResource(R.string.email_validation_page_heading),
                        titleColor
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    VerificationSubtitle(
                        strings?.loginText ?: stringResource(R.string.login_text),
                        subtitleColor
                    )

                    Spacer(modifier = Modifier.height(30.dp))

                    // Reading the State values here subscribes this composition to them, so their
                    // updates redraw the form.
                    val email = usernameState.value
                    val status = statusState.value
                    val showErrorMessage = messageState.value
                    // An ApiError shows its exception message, or defaultErrorMessage when that
                    // message is null. Any other status shows messageState's value, which may be
                    // null.
                    val errorMessage = when (status) {
                        is ApiError -> status.error.message ?: defaultErrorMessage
                        else -> showErrorMessage
                    }

                    val textFieldTextColor = titleColor
                    // Remembered per viewModel, so the same lambda instance is passed across
                    // recompositions.
                    val onEmailChanged = remember(viewModel) { { newEmail: String -> viewModel.setEmail(newEmail) } }
                    // The keyboard action only hides the keyboard and does not submit.
                    val onSubmit: () -> Unit = remember(keyboardController) { { keyboardController?.hide() } }
                    
                    EmailInputField(
                        email,
                        errorMessage,
                        onEmailChanged,
                        onSubmit,
                        textFieldColor,
                        labelColor,
                        errorColor,
                        textFieldTextColor,
                        placeholderColor,
                        strings?.usernamePlaceholder
                    )

                    Spacer(modifier = Modifier.height(22.dp))

                    val buttonText = strings?.emailSubmitButtonText 
                        ?: stringResource(R.string.email_submit_button_text)

                    // Validation runs before submit, so when validateInput(true) returns false
                    // nothing is sent.
                    val onSubmitClick: () -> Unit = remember(keyboardController, viewModel) {
                        {
                            keyboardController?.hide()
                            if (viewModel.validateInput(true)) {
                                viewModel.submit()
                            }
                        }
                    }

                    // Enabled only for a non-blank email while the status is not loading. For
                    // example, "  " keeps the button disabled.
                    VerificationPrimaryButton(
                        buttonText,
                        onSubmitClick,
                        !email.isBlank() && status !is LoadingState
                    )
                }

                // When the form is visible but the observed status turns to loading, a centred
                // spinner is drawn over the form inside the same Box.
                if (statusState.value is LoadingState) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            } else {
                // The constructor state is loading, so only the spinner is shown and there is no
                // form.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
