package com.albelix.v2.sessions.ui

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.repository.BookingsRepositoryImpl
import com.albelix.v2.mybookings.ui.MyBookingsRoute
import com.albelix.v2.mybookings.ui.myBookingsNavArguments
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelFactory
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.DetailNavContent
import com.albelix.utils.BaseActivity
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

/**
 * The destinations of the sessions graph: the list ("session_list"), a session's detail
 * ("sessionDetail/{id}", as the list's cards and the cart open it), the cart ("cart") and the
 * member's bookings, which the cart opens after a checkout ("myBookings").
 */
fun NavGraphBuilder.SessionsScreenRoute(
    navController: NavHostController,
    viewModel: SessionsViewModelActions,
    module: Module
) {
    composable("session_list") { entry ->
        SessionsListRouteContent(navController, viewModel, module, entry)
    }
    composable(
        "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
        arguments = listOf(navArgument("hideToolbarCartIcon") {
            type = NavType.BoolType
            defaultValue = false
        })
    ) { entry ->
        SessionDetailRouteContent(module, viewModel, navController, entry)
    }
    composable("cart") { entry ->
        CartRouteContent(navController, module, viewModel, entry)
    }
    // Where the cart goes once a checkout's chain ends in its navigation (MyBookingsRoute.route(true)).
    composable(MyBookingsRoute.ROUTE_WITH_FROM_CART_ARG, arguments = myBookingsNavArguments()) { entry ->
        val activity = LocalContext.current as Activity
        val bookings: MyBookingsViewModel = androidx.lifecycle.viewmodel.compose.viewModel(factory = MyBookingsViewModelFactory(
            BookingsRepositoryImpl(activity.applicationContext), module as? MFBookingModule, null, null))
        DetailNavContent(activity as BaseActivity, bookings, navController)(this, entry)
    }
    // Where an appointment's card in my bookings leads.
    composable("appointment_detail/{navArgs}") { entry -> DetailNavContent(module, navController, LocalContext.current)(this, entry) }
}
