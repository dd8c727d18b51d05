package com.albelix.v2.appointments.ui

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import appointmentmodel.AppointmentDetailArgs
import bookings.BookingCard
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModelFactory
import com.google.gson.Gson
import java.net.URLEncoder

/**
 * The appointment detail ("appointment_detail/{navArgs}", the JSON of its AppointmentDetailArgs),
 * where a booked appointment's card in my bookings leads; back returns to the bookings.
 */
fun NavGraphBuilder.appointmentDetailDestination(module: Module, navController: NavHostController) {
    composable("appointment_detail/{navArgs}") { entry ->
        val args = Gson().fromJson(entry.arguments?.getString("navArgs") ?: return@composable, AppointmentDetailArgs::class.java)
        // One view model per appointment on the entry, keyed by both ids.
        val viewModel = viewModel<AppointmentsViewModel>(viewModelStoreOwner = entry,
            key = "appointment_detail_${args.serviceId}_${args.appointmentId}", factory = AppointmentsViewModelFactory(module, args))
        AppointmentDetailScreen(viewModel = viewModel, onBack = { navController.popBackStack() }, onDismiss = { navController.popBackStack() })
    }
}

/** The detail route of an appointment's booking card. */
fun appointmentDetailRoute(card: BookingCard): String = "appointment_detail/" + URLEncoder.encode(Gson().toJson(AppointmentDetailArgs(
    bookingId = card.id, appointmentType = card.appointmentTypeId, startTime = card.appointmentStartTime,
    endTime = card.appointmentEndTime, eventId = card.sessionEventId)), "UTF-8")
