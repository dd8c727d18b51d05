/*
 * Builds a sessions view model scoped to the nearest ViewModelStoreOwner and hosts a navigation
 * graph that starts at the "myBookings" route. NavGraphContent builds the graph from the activity,
 * both view models, the nav controller and the module. The builder is remembered on those five
 * values, so it is rebuilt only when one of them changes.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.viewmodel.ClassSessionsViewModelFactory
import com.albelix.v2.sessions.viewmodel.SessionsViewModel

/**
 * The composition's context must be a BaseActivity, or the cast below throws.
 */
@Composable
fun openSessionDetail(
    module: Module,
    myBookingsViewModel: MyBookingsViewModel
) {
    // ViewModel instances
    val activity = LocalContext.current as BaseActivity
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The factory runs only when this owner has no SessionsViewModel yet. Later calls return the
    // stored instance, even if a different module is passed.
    val sessionsViewModel: SessionsViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = ClassSessionsViewModelFactory(
            SessionRepository(module),
            mapOf("kModuleKey" to module)
        ),
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // Owners with default extras pass them on to the factory; any other owner gets empty
            // extras.
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "myBookings",
        builder = remember(activity,myBookingsViewModel,navController,module,sessionsViewModel) { NavGraphContent(
        activity,
        myBookingsViewModel,
        navController,
        module,
        sessionsViewModel
    ) }
    )

}
