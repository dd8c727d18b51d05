/*
 * Renders either an appointment detail or the my bookings list as destination content, with the
 * branch fixed by which public constructor built the instance. The private constructor keeps both
 * branches' dependencies in two untyped slots, and invoke casts them back to the types each
 * constructor stored, so routeIndex and slot contents always agree. The detail branch decodes a
 * JSON route argument into detail args, keys a view model on two of its ids and pops the back
 * stack on back or dismiss. The bookings branch uses a view model passed in from outside and turns
 * card clicks into routes that carry encoded JSON or an encoded event id.
 */
package com.albelix.v2.appointments.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import appointmentmodel.AppointmentDetailArgs
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModelFactory
import com.albelix.v2.mybookings.ui.MyBookingsScreen
import bookings.BookingCard
import bookings.BookingType
import com.albelix.v2.mybookings.ui.navigateToMainActivity
import java.net.URLEncoder
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import java.net.URLDecoder

// routeIndex 0 shows the appointment detail screen, 1 the my bookings screen; each has its own constructor.
class DetailNavContent private constructor(
    val routeIndex: Int,
    val firstArg: Any?,
    val navigator: NavHostController,
    val secondArg: Any?
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Detail form: the module goes to firstArg and the context to secondArg, and the routeIndex 0
     * branch reads them back in that order.
     */
    constructor(module: Module, navigator: NavHostController, context: Context) : this(
        routeIndex = 0,
        firstArg = module,
        navigator = navigator,
        secondArg = context
    )

    /**
     * Bookings form: the activity passed as module and the bookings view model, which the else
     * branch casts back.
     */
    constructor(module: BaseActivity, viewModel: MyBookingsViewModel, navigator: NavHostController) : this(
        routeIndex = 1,
        firstArg = module,
        navigator = navigator,
        secondArg = viewModel
    )

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Only the two constructors set routeIndex, to 0 or 1, so the else branch is always the
        // bookings screen.
        when (routeIndex) {
            0 -> {   // appointment detail
                val module = firstArg as Module
                val context = secondArg as Context
                val arguments = entry.arguments
                // If the arguments or the navArgs string are missing, this branch composes
                // nothing.
                if (arguments != null) {
                    val navArgsParam = arguments.getString("navArgs")
                    if (navArgsParam != null) {
                        // The argument holds URL-encoded JSON; decoding it first restores
                        // characters such as braces and quotes before Gson maps it onto
                        // AppointmentDetailArgs.
                        val decoded = URLDecoder.decode(navArgsParam, "UTF-8")
                        val detailArgs = Gson().fromJson<AppointmentDetailArgs>(
                            decoded,
                            AppointmentDetailArgs::class.java
                        )
                        // Both ids go into the key so detail view models stay separate in the
                        // entry's store, e.g. service 7 and appointment 42 give
                        // "appointment_detail_7_42".
                        val key = "appointment_detail_${detailArgs.serviceId}_${detailArgs.appointmentId}"
                        val viewModel = viewModel<AppointmentsViewModel>(
                            viewModelStoreOwner = entry,
                            key = key,
                            factory = AppointmentsViewModelFactory(module, detailArgs)
                        )
                        // popBackStack returns a Boolean, so the trailing Unit makes the lambda a
                        // () -> Unit.
                        val onNavigateBack = remember(navigator) { { navigator.popBackStack(); Unit } }
                        // Back once the booking changed: the detail ends the same way.
                        val onAction = remember(context, navigator) { { navigator.popBackStack(); Unit } }
                        AppointmentDetailScreen(
                            viewModel = viewModel,
                            onBack = onNavigateBack,
                            onDismiss = onAction
                        )
                        return
                    }
                }
            }
            else -> {   // my bookings
                val mainActivity = firstArg as BaseActivity
                val viewModel = secondArg as MyBookingsViewModel
                val arguments = entry.arguments
                // getBoolean returns false for a missing key, and null arguments also give false,
                // so back then finishes the activity.
                val fromCart = arguments?.getBoolean("fromCartAfterPaymentSuccess") ?: false
                val context = LocalContext.current
                // The handle belongs to this back stack entry and is passed through to the
                // bookings screen.
                val savedStateHandle = entry.savedStateHandle
                // Keyed on the flag, context and activity so the action is rebuilt if any of them
                // changes.
                // Back leads home when the cart came here after a payment, else it closes the screen.
                val onAction = remember(fromCart, context, mainActivity) {
                    { if (fromCart) navigateToMainActivity(context) else mainActivity.finish() }
                }
                // A booking's card opens its appointment's detail, or its session's detail.
                val onNavigateBack = remember(navigator) {
                    { card: BookingCard ->
                        if (card.bookingType == BookingType.MFA_APPOINTMENT_TIME) {
                            // The detail args are serialised with Gson and URL-encoded into one
                            // path segment, the same form that the detail branch above reverses.
                            navigator.navigate("appointment_detail/" + URLEncoder.encode(Gson().toJson(AppointmentDetailArgs(
                                bookingId = card.id, appointmentType = card.appointmentTypeId, startTime = card.appointmentStartTime,
                                endTime = card.appointmentEndTime, eventId = card.sessionEventId)), "UTF-8"))
                        } else if (card.isClickable) {
                            // Encoding the event id keeps characters such as slashes from
                            // splitting the path, and the query always sets hideToolbarCartIcon to
                            // false; a card that is neither an appointment nor clickable does
                            // nothing.
                            navigator.navigate("sessionDetail/" + URLEncoder.encode(card.sessionEventId, "UTF-8") + "?hideToolbarCartIcon=false")
                        }
                    }
                }
                MyBookingsScreen(
                    onBackClick = onAction,
                    vm = viewModel,
                    onBookingClick = onNavigateBack,
                    backStackEntryOwner = savedStateHandle,
                )
            }
        }
    }
}
