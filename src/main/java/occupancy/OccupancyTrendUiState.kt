package occupancy

import app.time.DayOfWeek
import app.time.DayRelation
import app.time.TimeSlot

/** Aggregated UI state for screen rendering. */
data class OccupancyTrendUiState(
    val screenTitle: String,
    val isLoading: Boolean,
    val trendResponseCached: Boolean,
    val hasBarsForSelectedDay: Boolean,
    val loadError: String?,
    val days: List<DayOfWeek>,
    val selectedDay: DayOfWeek,
    val todayDay: DayOfWeek,
    val slots: List<TimeSlot>,
    val dayVersusCalendarToday: DayRelation,
    val currentHour: Int,
    val hoveredIndex: Int?,
    val liveLoadError: String?,
    val liveOccupancyUnavailable: Boolean,
    val liveApiStatus: String?,
    val liveApiLiveCount: Int?,
    val liveOccupancyCount: Int,
    val peakOccupancy: Int,
    val peakAtTimeLabel: String,
    val averagePeoplePerHour: Int
)
