package app.time

/** One hour of a day on the occupancy trend: the hour (0..23) and the people usually there. */
data class TimeSlot(
    val hour: Int,
    val value: Int,
) {
    /** The people usually there, as the trend card reads it. */
    val occupancy: Int get() = value
}
