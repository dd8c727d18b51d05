/*
 * Renders a slot list destination for either appointments or trial offers, chosen by routeIndex,
 * and casts payload to the filter config type of that branch. Each branch reads one URL-encoded
 * JSON route argument and decodes it with Gson into the item whose slots are listed. It then
 * scopes a slots view model to the back stack entry and passes the config's number of days to the
 * list. Back actions wrap the navigator and callback. If the argument is absent, the branch
 * composes nothing.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.z0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import model.AppointmentType
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentSlotsViewModelFactory
import com.albelix.v2.sessions.ui.subviews.LambdaDispatcher
import com.albelix.v2.trialoffers.ui.TrialOffersFiltersConfig
import com.albelix.v2.trialoffers.ui.TrialOffersSlotList
import com.albelix.v2.trialoffers.viewmodel.WelvaNorSlotsViewModel
import com.albelix.v2.trialoffers.viewmodel.WelvaNorSlotsViewModelFactory
import java.net.URLDecoder
import app.welvanor.WelvaNorServiceItem

// Destination content: routeIndex 0 = appointment slot list, otherwise the trial offers slot list.
// The payload is the config object of the chosen screen.
class SlotListNavContent(
    val module: Module,
    val payload: Any?,
    val navigator: NavHostController,
    val callback: () -> Unit,
    val routeIndex: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Runs on every recomposition; the casts and the Gson decoding below are redone each time,
     * while the view models and remembered actions are reused.
     */
    @Composable
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        when (routeIndex) {
            0 -> {   // appointment slot list
                // The payload must match the routeIndex: 0 needs an AppointmentFiltersConfig, or
                // the cast throws ClassCastException.
                val filters = payload as AppointmentFiltersConfig
                val arguments = entry.arguments
                if (arguments != null) {
                    val appointmentTypeParam = arguments.getString("appointmentType")
                    if (appointmentTypeParam != null) {
                        // URL decoding restores the JSON text before Gson maps it onto
                        // AppointmentType.
                        val decoded = URLDecoder.decode(appointmentTypeParam, "UTF-8")
                        val appointmentType = Gson().fromJson<AppointmentType>(
                            decoded,
                            AppointmentType::class.java
                        )
                        val viewModel = viewModel<AppointmentSlotViewModel>(
                            viewModelStoreOwner = entry,
                            factory = AppointmentSlotsViewModelFactory(module)
                        )
                        val checkedType = appointmentType!!
                        // The number of days comes from the payload config, not from the route, so
                        // every list built by this instance covers the same range.
                        val numDays = filters.numberOfDays
                        val onBack = remember(navigator, callback) { BackNavigationAction(navigator, callback, 0) }
                        // Keyed on navigator and the decoded type, so a different appointment type
                        // rebuilds the slot handler.
                        val onSlotSelected = remember(navigator, checkedType) { z0_2(24, navigator, checkedType) }
                        AppointmentSlotListScreen(
                            appointmentSlotModel = viewModel,
                            appointmentType = checkedType,
                            numDays = numDays,
                            onBack = onBack,
                            onSlotSelected = onSlotSelected
                        )
                        return
                    }
                }
            }
            else -> {   // trial offers slot list
                // Any routeIndex other than 0 needs a TrialOffersFiltersConfig payload, or the
                // cast throws ClassCastException.
                val filters = payload as TrialOffersFiltersConfig
                val arguments = entry.arguments
                if (arguments != null) {
                    // The service item arrives as URL-encoded JSON under "service", decoded the
                    // same way as the appointment type above.
                    val serviceParam = arguments.getString("service")
                    if (serviceParam != null) {
                        val decoded = URLDecoder.decode(serviceParam, "UTF-8")
                        val serviceItem = Gson().fromJson<WelvaNorServiceItem>(
                            decoded,
                            WelvaNorServiceItem::class.java
                        )
                        val viewModel = viewModel<WelvaNorSlotsViewModel>(
                            viewModelStoreOwner = entry,
                            factory = WelvaNorSlotsViewModelFactory(module)
                        )
                        val checkedService = serviceItem!!
                        val numDays = filters.numberOfDays
                        val onBack = remember(navigator, callback) { BackNavigationAction(navigator, callback, 1) }
                        // remember without keys builds the dispatcher once and keeps it while this
                        // branch stays composed.
                        val onSlotSelected = remember { LambdaDispatcher(8) }
                        TrialOffersSlotList(
                            viewModel = viewModel,
                            service = checkedService,
                            numDays = numDays,
                            onBack = onBack,
                            onSlotSelected = onSlotSelected
                        )
                        return
                    }
                }
            }
        }
    }
}
