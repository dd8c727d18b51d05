package com.albelix.v2.nps.data

import org.json.JSONObject

/**
 * Whether the member may answer the survey now: {"eligible": true|false, "message": "..."}. The
 * message, when given, tells why not (for example an answer already given).
 */
data class NPSEligibilityResponse(
    val eligible: Boolean,
    val message: String?,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): NPSEligibilityResponse = NPSEligibilityResponse(
            eligible = json.optBoolean("eligible", false),
            message = if (json.isNull("message")) null else json.optString("message").takeIf { it.isNotBlank() },
        )
    }
}
