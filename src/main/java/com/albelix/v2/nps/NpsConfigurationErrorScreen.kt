/*
 * Shows an error screen for NPS configuration problems: a Scaffold whose top bar sends back
 * presses to onBack, and whose body is a ChallengeErrorView with a fixed string resource message
 * and the caller's onRetry.
 */
package com.albelix.v2.nps

import app.theme.ThemeManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.albelix.v2.fitness.challenges.ChallengeErrorView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.albelix.lambethcouncil.R
import com.albelix.v2.login.emailVerification.BackTopBarContent

@Composable
fun NpsConfigurationErrorScreen(
    onBack: () -> Unit,
    onRetry: () -> Unit
) {
    // The theme is read on each composition, so the top bar tint follows the current theme.
    val theme = ThemeManager.getTheme()
    val tint = Color(theme.tintAndShade.tint01)
    // The Scaffold padding goes to the error view's modifier so its content starts below the top
    // bar.
    Scaffold(
        topBar = {
            BackTopBarContent(
                color = tint,
                onDone = onBack
            )
        }
    ) { padding: PaddingValues ->
        ChallengeErrorView(
            message = stringResource(R.string.nps_configuration_error),
            onRetry = onRetry,
            modifier = Modifier.padding(padding)
        )
    }
}
