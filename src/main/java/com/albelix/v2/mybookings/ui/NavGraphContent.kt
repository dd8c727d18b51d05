package com.albelix.v2.mybookings.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import bookings.BookingType
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.appointmentDetailDestination
import com.albelix.v2.appointments.ui.appointmentDetailRoute
import com.albelix.utils.BaseActivity
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessions.ui.CartRouteContent
import com.albelix.v2.sessions.ui.SessionDetailRouteContent
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import java.net.URLEncoder

/**
 * The graph of the bookings screen opened with a module: it starts at "myBookings", the bookings
 * list, whose back closes the activity; a booking's card opens its session's detail
 * ("sessionDetail/{id}"), which leads on to the cart ("cart"), as in the sessions graph; after a
 * payment the cart comes back to "myBookings?fromCartAfterPaymentSuccess=true".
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
            MyBookingsRouteContent(activity, myBookingsViewModel, navController, entry)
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
        builder.appointmentDetailDestination(module, navController)
    }
}

/**
 * The bookings list as a destination ("myBookings", as the cart reaches it after a payment), in
 * this graph and in the sessions graph: back closes the activity, or leads home when the cart came
 * here after a payment; a booking's card opens its session's detail ("sessionDetail/{id}"), an
 * appointment's card its appointment detail.
 */
@Composable
fun MyBookingsRouteContent(activity: Activity, vm: MyBookingsViewModel, navController: NavHostController, entry: NavBackStackEntry) {
    val fromCart = entry.arguments?.getBoolean(MyBookingsRoute.FROM_CART_AFTER_PAYMENT_ARG) ?: false
    MyBookingsScreen(
        onBackClick = { if (fromCart) navigateToMainActivity(activity) else activity.finish() },
        vm = vm,
        backStackEntryOwner = entry.savedStateHandle,
        isRootDestination = true,
        onBookingClick = { card ->
            if (card.bookingType == BookingType.MFA_APPOINTMENT_TIME) {
                navController.navigate(appointmentDetailRoute(card))
            } else if (card.isClickable) {
                navController.navigate("sessionDetail/" + URLEncoder.encode(card.sessionEventId, "UTF-8"))
            }
        },
    )
}
