package com.albelix.v2.mybookings.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.DetailNavContent
import com.albelix.utils.BaseActivity
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessions.ui.CartRouteContent
import com.albelix.v2.sessions.ui.SessionDetailRouteContent
import com.albelix.v2.sessions.viewmodel.SessionsViewModel

/**
 * The graph of the bookings screen opened with a module: it starts at "myBookings", the bookings
 * list, whose back closes the activity; a booking's card opens its session's detail
 * ("sessionDetail/{id}"), which leads on to the cart ("cart"), as in the sessions graph, or its
 * appointment's detail ("appointment_detail/{navArgs}"); after a payment the cart comes back to
 * "myBookings?fromCartAfterPaymentSuccess=true". DetailNavContent draws the bookings and the
 * appointment detail.
 */
class NavGraphContent(
    private val activity: BaseActivity,
    private val myBookingsViewModel: MyBookingsViewModel,
    private val navController: NavHostController,
    private val module: Module,
    private val sessionsViewModel: SessionsViewModel,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(MyBookingsRoute.ROUTE_WITH_FROM_CART_ARG, arguments = myBookingsNavArguments()) { entry ->
            DetailNavContent(activity, myBookingsViewModel, navController)(this, entry)
        }
        builder.composable(
            "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
            arguments = listOf(navArgument("hideToolbarCartIcon") {
                type = NavType.BoolType
                defaultValue = false
            })
        ) { entry ->
            SessionDetailRouteContent(module, sessionsViewModel, navController, entry)
        }
        builder.composable("cart") { entry ->
            CartRouteContent(navController, module, sessionsViewModel, entry)
        }
        builder.composable("appointment_detail/{navArgs}") { entry -> DetailNavContent(module, navController, activity)(this, entry) }
    }
}
