package com.albelix.v2.trialoffers.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g1_2
import app.mfa.navigation.ComposeUtils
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
    // A blank title is passed as null so the top bar can treat it as no title.
    val topBarTitle = screenTitle?.takeIf { it.isNotBlank() }
    val apiState by viewModel.apiState.collectAsState()

    // Screen and content backgrounds use the same theme colour.
    val backgroundColor = StringUtils.backgroundColor(theme)
    val onSurfaceColor = g1_2.a(theme.tintAndShade.shade())
    val accentColor = ComposeUtils.primaryColor(theme)
    val contentBackgroundColor = StringUtils.backgroundColor(theme)
    val tintColor = g1_2.a(theme.tintAndShade.tint())

    // innerPadding is not applied to the content, so the top bar can overlap it.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarContent(
                title = topBarTitle,
                onBackClick = onBackClick
            )
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        AppointmentsContent(
            viewModel = viewModel,
            modifier = Modifier,
            backgroundColor = backgroundColor,
            onSurfaceColor = onSurfaceColor,
            accentColor = accentColor,
            contentBackgroundColor = contentBackgroundColor,
            tintColor = tintColor,
            theme = theme,
            apiState = apiState,
            onServiceSelected = onServiceSelected
        )
    }
}
