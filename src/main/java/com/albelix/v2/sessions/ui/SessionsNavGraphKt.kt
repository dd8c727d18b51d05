/*
 * Hosts the sessions navigation graph, starting at the session_list route, with its destinations
 * added by SessionsScreenRoute.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.albelix.module.Module
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

// --------------------------------------------------------
// Main Navigation Graph
// --------------------------------------------------------

@Composable
fun SessionsNavGraph(
    navController: NavHostController,
    viewModel: SessionsViewModelActions,
    module: Module
) {
    // markSessionsEventsCacheCleared looks up this same route name, so renaming it must change
    // both places.
    NavHost(navController, startDestination = "session_list") {
        SessionsScreenRoute(navController, viewModel, module)
    }
}
