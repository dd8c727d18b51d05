/*
 * Hosts the appointment booking flow as a Compose navigation graph. It picks a start route from
 * the module's filter config, maps each route string to a screen, and decodes each screen's
 * arguments from URL-encoded JSON in the route. While composed, it registers two local broadcast
 * receivers that find the slot screens' view models on the back stack and refresh them. That only
 * works because the slot composables below create those view models in their back stack entries.
 * The flow exits through onFinish when back has nothing left to pop, when there are no profiles to
 * choose from, or when a profile is picked.
 */
package com.albelix.v2.appointments.ui

import android.content.IntentFilter
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import model.AppointmentType
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentSlotsViewModelFactory
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModelFactory
import model.Item
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModelFactory
import com.albelix.v2.login.ui.OtpVerificationDestination
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory
import app.login.profile.ProfileSelectionScreen
import androidx.compose.runtime.LaunchedEffect
import app.welvanor.WelvaNorServiceItem
import com.albelix.v2.trialoffers.ui.TrialOffersSlotList
import com.albelix.v2.trialoffers.ui.parseTrialOffersFiltersConfig

@Composable
fun AppointmentNavGraph(
    navController: NavHostController,
    module: Module,
    onFinish: () -> Unit
) {
    // This runs once per module. If the config has a preselected service, the flow opens straight
    // on that service's slot list, with the service's JSON encoded into the route so the
    // appointment_slots destination can decode it. Otherwise it opens on the type list. The
    // destructuring discards the parsed config itself.
    val (startDestination, _) = remember(module) {
        val parsedConfig = module.parseAppointmentFiltersConfig()
        val start = if (parsedConfig.preselectedService != null) {
            "appointment_slots/${Uri.encode(Gson().toJson(parsedConfig.preselectedService))}"
        } else {
            "appointment_types"
        }
        Pair(start, parsedConfig)
    }

    // The application context is captured so that registering and unregistering in onDispose go
    // through the same LocalBroadcastManager instance.
    val context = LocalContext.current.applicationContext
    // Refreshes the slot lists on the back stack when a refresh broadcast arrives
    DisposableEffect(navController, module) {
        val slotsFilter = IntentFilter("ACTION_APPOINTMENT_SLOTS_REFRESH")
        val trialFilter = IntentFilter("ACTION_TRIAL_OFFER_SLOTS_REFRESH")
        // Kind 0 handles appointment slot refreshes and kind 1 handles trial offer refreshes, and
        // each receiver also checks the action itself. When navController or module changes,
        // onDispose unregisters these receivers before new ones are registered.
        val slotsReceiver = AppointmentRefreshReceiver(kind = 0, navController = navController, module = module)
        val trialReceiver = AppointmentRefreshReceiver(kind = 1, navController = navController, module = module)
        LocalBroadcastManager.getInstance(context).registerReceiver(slotsReceiver, slotsFilter)
        LocalBroadcastManager.getInstance(context).registerReceiver(trialReceiver, trialFilter)
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(slotsReceiver)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(trialReceiver)
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize()
        ) {
            composable("appointment_types") {
                // The view model lives in this back stack entry, so the loaded types survive
                // navigating to slots and back.
                val typesViewModel = viewModel<AppointmentTypesViewModel>(factory = AppointmentTypesViewModelFactory(module))

                val typesState by typesViewModel.appointmentTypes.collectAsState()
                val loading by typesViewModel.isLoading.collectAsState()

                // Tapping a type serialises it to JSON and passes it as the slots route argument.
                // Back pops one entry, and if the stack has nothing to pop the whole flow ends
                // through onFinish.
                AppointmentTypesScreen(
                    viewModel = typesViewModel,
                    title = module.name,
                    onItemClick = { type ->
                        val encoded = Uri.encode(Gson().toJson(type))
                        navController.navigate("appointment_slots/$encoded")
                    },
                    onBackClick = {
                        val popped = navController.popBackStack()
                        if (!popped) onFinish()
                    }
                )
            }

            // If the argument is missing, nothing is drawn for this entry.
            composable("appointment_slots/{appointmentType}") { entry ->
                val rawJson = entry.arguments?.getString("appointmentType") ?: return@composable

                // Decoding is remembered per argument string so recompositions do not reparse it.
                // Malformed JSON becomes null, and the entry then draws nothing instead of
                // crashing.
                val appointmentType = remember(rawJson) {
                    try {
                        Gson().fromJson(rawJson, AppointmentType::class.java)
                    } catch (_: Exception) {
                        null
                    }
                }

                if (appointmentType == null) return@composable

                // This view model is created in this entry's store. AppointmentRefreshReceiver
                // reaches the same instance through the entry, which is how a refresh broadcast
                // updates the visible list.
                val appointmentSlotsViewModel = viewModel<AppointmentSlotViewModel>(
                    factory = AppointmentSlotsViewModelFactory(module)
                )

                // When every slot is removed, disposeForOwnerPop runs first, while the entry still
                // owns the view model, and then the entry is popped.
                AppointmentSlotsScreen(
                    appointmentType = appointmentType,
                    viewModel = appointmentSlotsViewModel,
                    knownServiceIds = emptyList(),
                    hasExternalBack = false,
                    onAllRemoved = {
                        appointmentSlotsViewModel.disposeForOwnerPop()
                        navController.popBackStack()
                    }
                )
            }

            composable("trial_offer_slots/{service}") { entry ->
                val rawArg = entry.arguments?.getString("service") ?: return@composable
                // This follows the same decode-or-draw-nothing pattern as the slots route. The
                // elvis exit covers both a thrown parse error and a null result.
                val service = remember(rawArg) {
                    try {
                        Gson().fromJson(rawArg, WelvaNorServiceItem::class.java)
                    } catch (_: Exception) {
                        null
                    }
                } ?: return@composable

                // The view model is entry-scoped so that the trial offer receiver can call
                // reloadLastRange on this same instance.
                val trialVm = viewModel<TrialOffersSlotsViewModel>(
                    factory = TrialOffersSlotsViewModelFactory(module)
                )

                // The number of days to show comes from the module's trial offers config, and
                // closing the list pops back one entry.
                TrialOffersSlotList(trialVm, service, module.parseTrialOffersFiltersConfig().numberOfDays, { navController.popBackStack() })
            }

            composable("otp_verification/{email}") { entry ->
                val email = entry.arguments?.getString("email") ?: ""
                // Back pops one entry, and onFinish is passed through unchanged to the
                // verification destination.
                OtpVerificationDestination(module = module, navController = navController,
                    onBackClick = { navController.popBackStack() },
                    onFinish = { onFinish() },
                    strings = null, backStackEntry = entry, loginMode = null
                )
            }

            composable("profile_selection/{profilesJson}") { entry ->
                val profilesJson = entry.arguments?.getString("profilesJson") ?: "[]"
                // A parse failure and a null result from Gson both fall back to an empty list, so
                // "[]" and unreadable text end up the same way.
                val profiles = remember(profilesJson) {
                    try {
                        Gson().fromJson(profilesJson, Array<Item>::class.java)?.toList()
                    } catch (_: Exception) {
                        null
                    } ?: emptyList()
                }
                // With no profiles to choose from, the flow finishes at once and nothing is drawn.
                if (profiles.isEmpty()) { onFinish(); return@composable }
                val loginViewModel = viewModel<LoginViewModel>(factory = LoginViewModelFactory(module))
                // This is keyed on the list, so the profiles are pushed into the view model once
                // per distinct list rather than on every recomposition. Picking any profile then
                // ends the flow.
                LaunchedEffect(profiles) { loginViewModel.setProfiles(profiles) }
                ProfileSelectionScreen(
                    onBackClick = { navController.popBackStack() },
                    onProfileSelected = { onFinish() }, viewModel = loginViewModel)
            }
        }
    }

}
