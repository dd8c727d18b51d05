package time

import app.time.DayRelation
import app.time.TimeFrame
import app.time.TimeSlot

/**
 * Whether a slot's bar is history, now or a prediction: every hour of a day before today is
 * history, every hour of a later day a prediction; today's hours go by [currentHour].
 */
fun TimeSlot.resolvedSlotType(dayRelation: DayRelation, currentHour: Int): TimeFrame = when (dayRelation) {
    DayRelation.BEFORE_TODAY -> TimeFrame.HISTORICAL
    DayRelation.AFTER_TODAY -> TimeFrame.PREDICTED
    DayRelation.TODAY -> when {
        hour < currentHour -> TimeFrame.HISTORICAL
        hour == currentHour -> TimeFrame.CURRENT
        else -> TimeFrame.PREDICTED
    }
}
