/*
 * Shows the bookable slots of one service over a range of days, inside a scaffold whose top bar
 * carries the service name and a back action. It collects the view model's state flows, starts a
 * slot load whenever the service id or the range changes, and hands the state holders together
 * with theme colours to WelvaNorSlotTabContent, whose result is then invoked with the scaffold's
 * inner padding. A full-screen centred progress indicator is layered over the scaffold while the
 * view model's loader flag is set.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.albelix.v2.appointments.ui.WelvaNorSlotTabContent
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import app.theme.ThemeManager
import app.mfa.navigation.primaryColor
import sessions.badges.StatusLabelResolver
import app.welvanor.WelvaNorSlotItem
import com.albelix.mfClass.spotbooking.TopBarContent
import app.welvanor.WelvaNorServiceItem
import colors.surfaceColor

@Composable
fun TrialOffersSlotList(
    viewModel: TrialOffersSlotsViewModel,
    service: WelvaNorServiceItem,
    range: Int,
    onBackClick: () -> Unit,
    onSlotSelected: (WelvaNorSlotItem) -> Unit = {},
) {
    val selectedThemeResult = ThemeManager.getTheme()
    // Both this and colorSurface come from surfaceColor(), so the scaffold background and the
    // surface colour passed below are the same value.
    val containerColor: Color = selectedThemeResult.surfaceColor()
    val colorBackground: Color = Color(selectedThemeResult.tintAndShade.shade01)
    val colorPrimary: Color = selectedThemeResult.primaryColor()
    val colorSurface: Color = selectedThemeResult.surfaceColor()
    val colorSecondary: Color = Color(selectedThemeResult.tintAndShade.tint01)

    // View model state
    val loadState = viewModel.loadState.collectAsState()
    // These are passed on as State holders rather than read values, so only the content that reads
    // them recomposes when they change.
    val calendarItems = viewModel.calendarItems.collectAsState()
    val selectedDayId = viewModel.selectedDayId.collectAsState()
    val slotsByDayId = viewModel.slotsByDayId.collectAsState()
    val fetchingDayId = viewModel.fetchingDayId.collectAsState()
    // Read as a plain value here, so this composable recomposes whenever the loader flag flips.
    val showLoader = viewModel.showLoader.collectAsState().value

    // remember keeps a single resolver across recompositions instead of building a new one on each
    // pass.
    val statusLabelResolver = remember { StatusLabelResolver() }

    // Reloads whenever the service or the range changes.
    LaunchedEffect(service.id, range) {
        // Keyed on service.id rather than the service object, so a new instance with the same id
        // and range does not reload; a key change cancels the running load before launching the
        // new one.
        viewModel.loadSlotsForRange(service, range)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Scaffold(
            containerColor = containerColor,
            topBar = {
                TopBarContent(title = service.displayName, onBack = onBackClick)
            },
        ) { innerPadding ->
            WelvaNorSlotTabContent(
                containerColor,
                viewModel,
                selectedThemeResult,
                loadState,
                colorBackground,
                calendarItems,
                selectedDayId,
                slotsByDayId,
                fetchingDayId,
                onSlotSelected,
                colorSecondary,
                colorPrimary,
                colorSurface,
                statusLabelResolver,
            )(innerPadding)
        }

        // Drawn after the Scaffold inside the same Box, so the indicator sits on top of the slot
        // content.
        if (showLoader) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
