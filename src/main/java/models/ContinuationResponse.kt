package models

/**
 * The fitness API's answer to joining or leaving a challenge: {"success": true, "message": "...",
 * "participantCount": 3}. Parsed with Gson, so any field may be missing.
 */
data class ContinuationResponse(
    val success: Boolean? = null,
    val message: String? = null,
    val participantCount: Int? = null,
)
