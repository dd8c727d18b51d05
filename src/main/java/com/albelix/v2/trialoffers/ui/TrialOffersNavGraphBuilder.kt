/*
 * Works as a function on NavGraphBuilder: invoke adds two composable destinations, and each builds
 * its own view model through a factory from the shared module. Selecting a service turns it into
 * JSON with Gson, URL-encodes it and appends it to the slots route, and the slots destination
 * turns that argument back into a service. Both screens use one back handler, which pops the
 * controller's stack or calls onFinish when there is nothing left to pop.
 */
package com.albelix.v2.trialoffers.ui

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.welvanor.WelvaNorServiceItem
import com.albelix.module.Module
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModelFactory
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModelFactory
import com.google.gson.Gson
import android.net.Uri

/**
 * The trial offers graph's destinations: the module's services ("trial_offer_services") and one
 * service's slots ("trial_offer_slots/{service}", the service as URL-encoded JSON). Going back
 * from the first screen of the graph ends it ([onFinish]).
 */
class TrialOffersNavGraphBuilder(
    private val module: Module,
    private val onFinish: () -> Unit,
    private val navController: NavHostController,
    private val initialFiltersConfig: TrialOffersFiltersConfig
) : (NavGraphBuilder) -> Unit {

    private fun back() {
        // popBackStack returns false when no earlier destination remains to be shown, so back on
        // the start screen finishes the whole graph instead.
        if (!navController.popBackStack()) onFinish()
    }

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("trial_offer_services") {
            // viewModel() keeps the instance for this back stack entry, so the factory runs only
            // when no view model exists there yet.
            val viewModel = viewModel<TrialOffersViewModel>(factory = TrialOffersViewModelFactory(module))
            TrialOffersServiceList(
                viewModel = viewModel,
                onBackClick = ::back,
                onServiceSelected = { service ->
                    navController.navigate("trial_offer_slots/" + Uri.encode(Gson().toJson(service)))
                },
                screenTitle = module.name
            )
        }
        builder.composable("trial_offer_slots/{service}") { entry ->
            val service = entry.arguments?.getString("service")?.let {
                // A missing argument or JSON that Gson cannot parse gives null, and the
                // destination then returns without drawing anything.
                runCatching { Gson().fromJson(it, WelvaNorServiceItem::class.java) }.getOrNull()
            } ?: return@composable
            val viewModel = viewModel<TrialOffersSlotsViewModel>(factory = TrialOffersSlotsViewModelFactory(module))
            // The number of days comes from the initial filters config, so every service shows the
            // same range length.
            TrialOffersSlotList(viewModel, service, initialFiltersConfig.numberOfDays, ::back)
        }
    }
}
