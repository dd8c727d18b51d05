package occupancy

import app.time.DayOfWeek
import org.json.JSONObject

/** The average number of people present during one hour of a day (hour 0..23). */
class OccupancyHourCount(
    @JvmField val hour: Int,
    @JvmField val count: Int,
)

/** One weekday of the trend: its hours in ascending order. */
class OccupancyTrendDay(
    @JvmField val day: DayOfWeek,
    @JvmField val hours: List<OccupancyHourCount>,
)

/**
 * The usual occupancy of a module's site per weekday and hour, as the occupancy trend API answers
 * it: {"title": "...", "days": [{"day": "MONDAY", "hours": [{"hour": 6, "count": 12}, ...]}, ...]}.
 * Days with an unknown name are skipped.
 */
class OccupancyTrendResponse(
    @JvmField val title: String?,
    @JvmField val days: List<OccupancyTrendDay>,
) {
    fun day(day: DayOfWeek): OccupancyTrendDay? = days.firstOrNull { it.day == day }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): OccupancyTrendResponse {
            val days = ArrayList<OccupancyTrendDay>()
            val array = json.optJSONArray("days")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val day = runCatching { DayOfWeek.valueOf(item.optString("day").uppercase()) }.getOrNull() ?: continue
                    val hours = ArrayList<OccupancyHourCount>()
                    val hourArray = item.optJSONArray("hours")
                    if (hourArray != null) {
                        for (j in 0 until hourArray.length()) {
                            val h = hourArray.optJSONObject(j) ?: continue
                            hours.add(OccupancyHourCount(h.optInt("hour"), h.optInt("count")))
                        }
                    }
                    hours.sortBy { it.hour }
                    days.add(OccupancyTrendDay(day, hours))
                }
            }
            val title = if (json.isNull("title")) null else json.optString("title", null)
            return OccupancyTrendResponse(title, days)
        }
    }
}
