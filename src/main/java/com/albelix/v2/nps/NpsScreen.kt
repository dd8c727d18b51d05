/*
 * Hosts the NPS survey. It obtains an NpsViewModel for the survey and member, collects its state,
 * and draws exactly one of four views: a spinner, a retryable error, a not-eligible message or the
 * answer form. Taps and edits reach the view model as NpsEvents through handleEvent. The caller
 * learns of a sent answer only through onSuccess, and of the back button through onDismiss.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R
import com.albelix.module.NPSModule
import com.albelix.v2.fitness.challenges.ChallengeErrorView
import com.albelix.v2.login.emailVerification.BackTopBarContent
import com.albelix.v2.nps.vm.ActionClicked
import com.albelix.v2.nps.vm.AnonymousChanged
import com.albelix.v2.nps.vm.CommentChanged
import com.albelix.v2.nps.vm.NpsViewModel
import com.albelix.v2.nps.vm.RetryClicked
import com.albelix.v2.nps.vm.ScoreSelected
import themecolors.bodyTextColor
import themetext.titleTextColor

/**
 * The NPS survey for one member: it checks first that the member may answer, then shows the
 * score, comment and anonymity choice, and calls onSuccess once the answer is sent.
 */
@Composable
fun NPSScreen(
    onDismiss: () -> Unit,
    onSuccess: () -> Unit,
    memberId: String,
    surveyId: String,
    npsModule: NPSModule?,
) {
    // Because the key holds both ids, another survey or member under the same owner gets its own
    // view model rather than one built with the other ids. The factory runs only when no model
    // exists yet for that key.
    val viewModel: NpsViewModel = viewModel(
        key = "nps-$surveyId-$memberId",
        factory = NpsViewModel.Factory(surveyId, memberId, npsModule),
    )
    // The state is collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val theme = ThemeManager.getTheme()
    val background = Color(theme.tintAndShade.tint01)

    // The effect is keyed on isSubmitted, so onSuccess runs once when it changes from false to
    // true, not on every recomposition.
    LaunchedEffect(uiState.isSubmitted) {
        if (uiState.isSubmitted) {
            onSuccess()
        }
    }

    Scaffold(
        topBar = {
            BackTopBarContent(
                color = background,
                onDone = onDismiss
            )
        }
    ) { padding ->
        when {
            // Branch order decides what shows. Loading beats an error, and an error beats
            // eligibility. On a retry, checkEligibility sets isLoading and clears loadError, so
            // the spinner replaces the error view.
            uiState.isLoading -> Box(
                modifier = Modifier.fillMaxSize().background(background).padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }

            uiState.loadError != null -> ChallengeErrorView(
                message = uiState.loadError.orEmpty(),
                onRetry = { viewModel.handleEvent(RetryClicked) },
                modifier = Modifier.padding(padding)
            )

            // A member who is not eligible sees the server's reason. A missing or blank reason
            // arrives as null and falls back to the default text.
            !uiState.isEligible -> Column(
                modifier = Modifier.fillMaxSize().background(background).padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = uiState.eligibilityMessage ?: stringResource(R.string.nps_not_eligible),
                    color = theme.bodyTextColor(),
                    textAlign = TextAlign.Center
                )
            }

            else -> {
                val required = uiState.commentRequired
                // The comment field shows only when commentRequired is true, meaning a score of 6
                // or less. The subtitle turns into the send error in the alert colour, and the
                // button follows canSubmit.
                NpsContent(
                    isSubmitting = uiState.isSubmitting,
                    backgroundColor = background,
                    paddingValues = padding,
                    uiState = uiState,
                    colors = theme,
                    onScoreSelected = { viewModel.handleEvent(ScoreSelected(it)) },
                    showComment = required,
                    onCommentChange = { viewModel.handleEvent(CommentChanged(it)) },
                    commentHint = stringResource(R.string.nps_feedback_hint),
                    onAnonymousChange = { viewModel.handleEvent(AnonymousChanged(it)) },
                    onFeedbackClick = { viewModel.handleEvent(ActionClicked) },
                    buttonEnabled = uiState.canSubmit,
                    title = stringResource(R.string.nps_title),
                    titleColor = theme.titleTextColor(),
                    subtitle = uiState.submitError ?: stringResource(R.string.nps_message),
                    subtitleColor = if (uiState.submitError != null) Color(theme.secondary.alert) else theme.bodyTextColor(),
                    checkboxColor = Color(theme.primary.color),
                )
            }
        }
    }
}
