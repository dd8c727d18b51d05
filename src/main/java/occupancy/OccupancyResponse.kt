package occupancy

import org.json.JSONObject

/**
 * Live occupancy of a club or hall, as the occupancy API answers it:
 * {"status": "OPEN"|"CLOSED"|..., "liveCount": 42, "capacity": 120}.
 * A missing liveCount means the site does not report a live figure.
 */
class OccupancyResponse(
    @JvmField val status: String?,
    @JvmField val liveCount: Int?,
    @JvmField val capacity: Int?,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): OccupancyResponse = OccupancyResponse(
            status = json.optString("status").takeIf { it.isNotEmpty() && !json.isNull("status") },
            liveCount = if (json.has("liveCount") && !json.isNull("liveCount")) json.optInt("liveCount") else null,
            capacity = if (json.has("capacity") && !json.isNull("capacity")) json.optInt("capacity") else null,
        )
    }
}
