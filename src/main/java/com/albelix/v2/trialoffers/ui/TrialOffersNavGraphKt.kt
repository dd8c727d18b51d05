package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.BroadcastRefreshEffect
import android.net.Uri

/**
 * Navigation graph for Trial Offers V2 module.
 * When module.filters specify a selected service (isServiceFilterApplied), skips services and starts at slots.
 */
@Composable
fun TrialOffersNavGraph(
    navController: NavHostController,
    module: Module,
    onFinish: () -> Unit
) {
    // Keyed on module, so config parsing and route building run once per module, not on every
    // recomposition.
    val (startDestination, filtersConfig) = remember(module) {
        val config = module.parseTrialOffersFiltersConfig()
        val route =
            if (config.preselectedService == null) {
                "trial_offer_services"
            } else {
                // The service is serialised to JSON and encoded (Uri.encode, which the navigation
                // argument decodes back) so braces, quotes and slashes survive as one route path
                // segment.
                val encoded = Uri.encode(
                    Gson().toJson(config.preselectedService)
                )
                "trial_offer_slots/$encoded"
            }
        // The parsed config travels with the route so the builder gets the same config that chose
        // the start destination.
        route to config
    }
    // Application context is used so the effect does not hold the activity.
    val context = LocalContext.current.applicationContext
    // Restarts when navController or module changes; BroadcastRefreshEffect is the effect, and
    // the value it returns is the disposal handler.
    DisposableEffect(navController, module, BroadcastRefreshEffect(context, navController, module, 1))
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // startDestination is fixed at first composition; later changes to it are ignored by
        // NavHost.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize(),
            builder = TrialOffersNavGraphBuilder(
                module = module,
                onFinish = onFinish,
                navController = navController,
                initialFiltersConfig = filtersConfig
            )
        )
    }
}
