/*
 * Turns a module's filter JSON into an AppointmentFiltersConfig. The Module extension wraps the
 * parser so that a missing or malformed JSON string yields the defaults.
 */
package com.albelix.v2.appointments.ui

import com.albelix.module.Module
import model.AppointmentType
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun parseFiltersJson(json: String): AppointmentFiltersConfig {
    val jSONObject: JSONObject = JSONObject(json)
    // numberOfDays may arrive as a number (2.9 truncates to 2) or as a numeric string; anything
    // else, such as "abc", becomes 1.
    val intValue: Int = if (jSONObject.has("numberOfDays")) {
        when (val value = jSONObject.get("numberOfDays")) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 1
            else -> 1
        }
    } else {
        1
    }
    // Clamps to 1..366, so 0 becomes 1 and 500 becomes 366.
    val numberOfDays = intValue.coerceIn(1, 366)

    val isServiceFilterApplied = jSONObject.optBoolean("isServiceFilterApplied", false)
    val appointmentsFilters = jSONObject.optJSONObject("appointmentsFilters")
        ?: return AppointmentFiltersConfig(numberOfDays)

    // Both spellings of the service filter key are accepted
    val serviceFilters = appointmentsFilters.optJSONObject("servicefilters")
        ?: appointmentsFilters.optJSONObject("serviceFilters")
    // Whitespace-only ids count as absent, so no service is preselected without a non-empty id,
    // even when the flag is true.
    val serviceId = serviceFilters?.optString("id", "")?.trim()?.takeIf { it.length > 0 }
    val serviceName = serviceFilters?.optString("name", "")?.trim()?.takeIf { it.length > 0 }

    return AppointmentFiltersConfig(
        numberOfDays,
        if (isServiceFilterApplied && serviceId != null) AppointmentType(serviceId, serviceName) else null
    )
}

fun Module.parseAppointmentFiltersConfig(): AppointmentFiltersConfig {
    val json: String = filters ?: return AppointmentFiltersConfig()
    // Any parse failure, such as invalid JSON, gives the defaults instead of throwing.
    return runCatching { parseFiltersJson(json) }.getOrElse { AppointmentFiltersConfig() }
}
