/*
 * Turns UI events into navigation. The kind fixed at construction decides how invoke casts its
 * untyped argument and which route it builds, so each instance serves one event type, and a
 * mismatched event throws on the cast. Route arguments are URL-encoded as UTF-8: objects are sent
 * as JSON, and ids and emails as raw strings. Any kind outside 0 to 7 treats the argument as a
 * NavOptionsBuilder and configures it instead of navigating.
 */
package com.albelix.v2.appointments.ui

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import appointmentmodel.AppointmentDetailArgs
import model.AppointmentType
import bookings.BookingCard
import bookings.BookingType
import challengeroute.ChallengeRoute
import com.google.gson.Gson
import com.albelix.v2.sessions.ui.subviews.LambdaDispatcher
import profilemodel.Item
import app.welvanor.WelvaNorServiceItem
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavActionCallback(
    private val navController: NavHostController,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val item = event as AppointmentType
                // The type travels as JSON in the route, and the appointment_slots destination
                // decodes it back.
                navController.navigate("appointment_slots/" + URLEncoder.encode(Gson().toJson(item), "UTF-8"))
            }
            1 -> {
                navController.navigate("otp_verification/{email}".replace("{email}", URLEncoder.encode(event as String, "UTF-8")))
            }
            2 -> {
                val profiles = event as List<Item>
                // Only a list of more than one profile opens the selection screen. With one
                // profile or none, this kind does not navigate.
                if (profiles.size > 1) {
                    val encoded = URLEncoder.encode(Item.toJsonArray(profiles).toString(), "UTF-8")
                    navController.navigate("profile_selection/{profilesJson}".replace("{profilesJson}", encoded))
                }
            }
            3 -> {
                val card = event as BookingCard
                // Appointment-time bookings open the appointment detail, with their booking id,
                // type, times and event id packed as JSON. Every other booking type opens the
                // session detail for its event id.
                when (card.bookingType) {
                    BookingType.MFA_APPOINTMENT_TIME -> {
                        val detailArgs = AppointmentDetailArgs(
                            bookingId = card.id,
                            appointmentType = card.appointmentTypeId,
                            startTime = card.appointmentStartTime,
                            endTime = card.appointmentEndTime,
                            eventId = card.sessionEventId
                        )
                        navController.navigate(
                            "appointment_detail/" + URLEncoder.encode(
                                Gson().toJson(detailArgs),
                                StandardCharsets.UTF_8.toString()
                            )
                        )
                    }
                    else -> {
                        navController.navigate(
                            "sessionDetail/" + URLEncoder.encode(card.sessionEventId, StandardCharsets.UTF_8.toString()) + "?hideToolbarCartIcon=false"
                        )
                    }
                }
            }
            4 -> {
                val card = event as BookingCard
                // Unlike kind 3, this always opens the session detail, whatever the booking type.
                navController.navigate(
                    "sessionDetail/" + URLEncoder.encode(card.sessionEventId, StandardCharsets.UTF_8.toString()) + "?hideToolbarCartIcon=false"
                )
            }
            5 -> {
                val item = event as WelvaNorServiceItem
                navController.navigate("trial_offer_slots/{service}".replace("{service}", URLEncoder.encode(Gson().toJson(item), "UTF-8")))
            }
            6 -> {
                // Kinds 6 and 7 both build the challenge detail route from the string argument.
                navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(event as String))
            }
            7 -> {
                navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(event as String))
            }
            else -> {
                // Used as a navigate options block: it pops up to the root graph by its id, and
                // launchSingleTop stops a second copy of the destination from being stacked on
                // top.
                val nb = event as NavOptionsBuilder
                nb.popUpTo(navController.graph.id, LambdaDispatcher(28))
                nb.launchSingleTop = true
            }
        }
    }
}
