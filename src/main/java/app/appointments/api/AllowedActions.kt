package app.appointments.api

import appointmentdata.AppointmentListResponse
import com.albelix.mfClass.model.MFEventScheduleButtons
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each slot's allowedActions (the buttons that book it) read from the raw answer, as the schedule
 * buttons read themselves from JSON.
 */
fun AppointmentListRequest.Companion.withAllowedActions(raw: JSONObject, body: AppointmentListResponse): AppointmentListResponse {
    val rawSlots = raw.optJSONArray("slots") ?: return body
    return body.copy(slots = body.slots?.mapIndexed { i, slot ->
        val actions = rawSlots.optJSONObject(i)?.optJSONArray("allowedActions")
        slot.copy(allowedActions = actions?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let(::MFEventScheduleButtons) } })
    })
}

/** The detail's allowedActions read from the raw answer; null without any. */
fun AppointmentDetailsRequest.Companion.parseAllowedActionsJson(actions: JSONArray?): List<MFEventScheduleButtons>? =
    actions?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let(::MFEventScheduleButtons) } }
