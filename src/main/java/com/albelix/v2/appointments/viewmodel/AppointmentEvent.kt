package com.albelix.v2.appointments.viewmodel

import com.albelix.utils.PermissionResponse

/**
 * What the appointment detail screen is asked to do: run a licence check, open a link, go back,
 * run a grant, or confirm a booking.
 */
sealed class AppointmentEvent

data class LicenceRequest(val licence: String, val contextId: String?) : AppointmentEvent()

data class DeepLinkRequest(val url: String, val isLicenceCheck: Boolean) : AppointmentEvent()

object BackRequested : AppointmentEvent()

data class GrantActionRequest(val grantAction: PermissionResponse) : AppointmentEvent()

object BookingRequested : AppointmentEvent()
