/*
 * Builds the trial-offer services screen as a scaffold. Its top bar shows an optional title and
 * the back action. Its body is the lambda returned by AppointmentsContent, built from the view
 * model, the collected API state and theme colours, then invoked with the scaffold's inner
 * padding. A tapped item is cast to WelvaNorServiceItem and passed to onServiceSelected.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.mfa.navigation.primaryColor
import app.theme.ThemeManager
import app.welvanor.WelvaNorServiceItem
import com.albelix.mfClass.spotbooking.TopBarContent
import com.albelix.v2.appointments.ui.AppointmentsContent
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import app.util.StringUtils

/**
 * Services list screen for Trial Offers.
 * Uses Appointments-style AppointmentsContent.
 */
@Composable
fun TrialOffersServiceList(
    viewModel: TrialOffersViewModel,
    onBackClick: () -> Unit,
    onServiceSelected: (WelvaNorServiceItem) -> Unit = {},
    screenTitle: String? = null
) {
    val theme = ThemeManager.getTheme()
    // A null or blank title becomes null here, so the top bar shows an empty string.
    val topBarTitle = screenTitle?.takeIf { it.isNotBlank() }
    // Kept as a State rather than its value, so AppointmentsContent reads the current API state
    // itself.
    val apiState = viewModel.apiState.collectAsState()

    val backgroundColor = StringUtils.backgroundColor(theme)
    val onSurfaceColor = Color(theme.tintAndShade.shade01)
    val accentColor = theme.primaryColor()
    // Built from the same theme call as backgroundColor, so the page and the content area share
    // one colour.
    val contentBackgroundColor = StringUtils.backgroundColor(theme)
    val tintColor = Color(theme.tintAndShade.tint01)

    // The list sits below the top bar (the scaffold's inner padding).
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarContent(
                title = topBarTitle ?: "",
                onBack = onBackClick
            )
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        AppointmentsContent(
            backgroundColor,
            onSurfaceColor,
            { item: Any -> onServiceSelected(item as WelvaNorServiceItem) },
            contentBackgroundColor,
            tintColor,
            accentColor,
            viewModel,
            theme,
            apiState,
            1
        ).invoke(innerPadding)
    }
}
