/*
 * Renders one of three navigation destinations for a module, with the branch fixed by routeIndex
 * at construction and the back stack entry supplied on each invoke. The appointment types and
 * trial offers branches work the same way: each scopes its view model to the entry, builds it from
 * the module, wraps the shared callback and navigator in remembered actions, and shows the module
 * name as the app bar title. The profile branch instead reads a profile list from the route
 * argument, pushes it into a login view model, and hands the callback to a coroutine that restarts
 * whenever the login state changes.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.q3_2
import androidx.compose.material3.z0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModelFactory
import com.albelix.v2.login.ui.LoginSuccessCoroutine
import com.albelix.v2.login.ui.SetProfilesCoroutine
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory
import com.albelix.v2.trialoffers.ui.TrialOffersServiceList
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModelFactory
import java.net.URLDecoder
import org.json.JSONArray
import profile.ProfileSelectionScreen
import profilemodel.Item

// Destination content: routeIndex 0 = appointment types, 1 = profile selection, otherwise the trial offers service list.
class AppointmentsNavContent(
    val module: Module,
    val callback: () -> Unit,
    val navigator: NavHostController,
    val routeIndex: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Runs on every recomposition of the destination; the remember calls below keep the action
     * objects stable across recompositions, so child screens get the same instances each time.
     */
    @Composable
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        when (routeIndex) {
            0 -> {   // appointment types
                // Passing the entry as owner ties the view model to this back stack entry, so it
                // survives recomposition and configuration changes and is cleared when the entry
                // is popped.
                val viewModel = viewModel<AppointmentTypesViewModel>(
                    viewModelStoreOwner = entry,
                    factory = AppointmentTypesViewModelFactory(module)
                )
                // Keyed on callback: the cached wrapper is reused until a different callback
                // instance arrives.
                val onSelectType = remember(callback) { q3_2(8, callback) }
                val onBack = remember(navigator) { AppointmentNavCallback(navigator, 0) }
                val moduleName = module.name
                AppointmentTypesScreen(
                    viewModel = viewModel,
                    onSelectType = onSelectType,
                    onBack = onBack,
                    appBarTitle = moduleName
                )
            }
            1 -> {   // profile selection
                val arguments = entry.arguments
                // When the bundle or the argument is missing, the fallback "[]" gives the screen
                // an empty profile list.
                val encodedJson = arguments?.getString("profilesJson") ?: "[]"
                // The argument is decoded from URL-encoded UTF-8 before parsing, e.g. "%5B%5D"
                // turns into "[]".
                val decodedJson = URLDecoder.decode(encodedJson, "UTF-8")
                val profilesArray = JSONArray(decodedJson)
                val profiles = Item.fromJsonArray(profilesArray)
                // Uses the current LocalViewModelStoreOwner rather than the back stack entry
                val viewModel = viewModel<LoginViewModel>(
                    factory = LoginViewModelFactory(module)
                )
                val loginApiStateState = viewModel.loginApiState.collectAsState()
                // With the key Unit this effect launches once when the branch enters composition
                // and is not relaunched on recomposition, so the profiles are set once even if the
                // remembered block is rebuilt.
                LaunchedEffect(
                    Unit,
                    remember(viewModel, profiles) {
                        SetProfilesCoroutine(viewModel = viewModel, profiles = profiles)
                    }
                )
                // Keyed on the current login state value, so each new value cancels the running
                // coroutine and starts it again; the coroutine gets the State object rather than a
                // snapshot of its value.
                LaunchedEffect(
                    loginApiStateState.value,
                    remember(loginApiStateState, callback, viewModel) {
                        LoginSuccessCoroutine(
                            callback = callback,
                            viewModel = viewModel,
                            loginApiStateState = loginApiStateState
                        )
                    }
                )
                val navigateBack = remember(navigator) { NavigationActions(navigator, 3) }
                val onProfileSelected = remember(module, viewModel) { z0_2(26, module, viewModel) }
                ProfileSelectionScreen(
                    onNavigateBack = navigateBack,
                    onProfileSelected = onProfileSelected,
                    viewModel = viewModel
                )
            }
            else -> {   // trial offers service list
                // Scoped to the entry like the appointment types branch, here for the trial offers
                // view model.
                val viewModel = viewModel<TrialOffersViewModel>(
                    viewModelStoreOwner = entry,
                    factory = TrialOffersViewModelFactory(module)
                )
                val onSelectService = remember(callback) { q3_2(17, callback) }
                val onBack = remember(navigator) { AppointmentNavCallback(navigator, 5) }
                val moduleName = module.name
                TrialOffersServiceList(
                    viewModel = viewModel,
                    onSelectService = onSelectService,
                    onBack = onBack,
                    appBarTitle = moduleName
                )
            }
        }
    }
}
