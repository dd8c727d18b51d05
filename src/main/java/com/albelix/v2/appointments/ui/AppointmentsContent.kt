/*
 * Draws the appointments screen as a composable function object that receives content padding from
 * its caller. On each recomposition it reads the current UiState from valueState and picks one of
 * three bodies: a centred spinner while loading or idle, a filtered list once data arrives, or an
 * ErrorView. The ErrorView's retry calls the view model that matches the variant. The list body
 * builds an AppointmentListContent once per set of inputs and hands it to a LazyColumn as its
 * content block.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import appointmentmodels.AppointmentTypesResponse
import app.welvanor.WelvaNorServicesResponse
import app.theme.ThemePalette

/**
 * Renders the appointment list for one of two data sources: variant 0 expects
 * AppointmentTypesResponse data and an AppointmentTypesViewModel, any other variant expects
 * WelvaNorServicesResponse and a TrialOffersViewModel. A mismatched pair fails with a
 * ClassCastException.
 */
internal class AppointmentsContent(
    private val backgroundColor: Color,
    private val surfaceColor: Color,
    private val onItemClick: (Any) -> Unit,
    private val textColor: Color,
    private val secondaryTextColor: Color,
    private val accentColor: Color,
    private val viewModel: ViewModel,
    private val retryHandler: ThemePalette,
    private val valueState: State<UiState>,
    private val variant: Int
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues): kotlin.Unit {
        // Padding comes before background in the chain, so backgroundColor fills only the area
        // inside paddingValues.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading valueState.value here subscribes this composable to the state, so the body
            // is recomposed whenever a new UiState is set.
            when (val state = valueState.value) {
                is LoadingState, is IdleState -> LoadingBox()
                is ApiStateSuccess<*> -> {
                    if (variant == 0) {
                        // Entries with a null or empty displayName are dropped; for example, types
                        // named "A", null and "" leave one entry.
                        val types = (state.data as AppointmentTypesResponse).typesOrEmpty()
                            .filter { item -> !item.displayName.isNullOrEmpty() }
                        LegendList(types)
                    } else {
                        // In this variant displayName is non-null, so only empty names are
                        // removed.
                        val services = (state.data as WelvaNorServicesResponse).servicesOrEmpty()
                            .filter { item -> item.displayName.isNotEmpty() }
                        LegendList(services)
                    }
                }
                is ApiError -> ErrorView(
                    null,
                    state.error.message ?: "",
                    onRetry = if (variant == 0) {
                        { (viewModel as AppointmentTypesViewModel).fetchAppointmentTypes() }
                    } else {
                        { (viewModel as TrialOffersViewModel).retry(null) }
                    },
                    backgroundColor = backgroundColor,
                    theme = retryHandler
                )
            }
        }

        // The explicit Unit return matches the declared result type of invoke.
        return kotlin.Unit
    }

    @Composable
    private fun LoadingBox() {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    @Composable
    private fun LegendList(types: List<Any>) {
        // remember is keyed on the list, the callback and the three colours, so a new
        // AppointmentListContent is built only when one of these changes between recompositions.
        val content = remember(types, onItemClick, textColor, secondaryTextColor, accentColor) {
            // The list is copied into a new ArrayList. Each Color is passed as the bits of its
            // packed ULong value converted to Long.
            AppointmentListContent(ArrayList(types),
                onItemClick,
                textColor.value.toLong(),
                secondaryTextColor.value.toLong(),
                accentColor.value.toLong(),
                variant)
        }

        // surfaceColor is painted before the inner padding, so it also fills the 16dp horizontal
        // and 12dp vertical margins. Items inside are spaced 12dp apart.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(surfaceColor)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}
