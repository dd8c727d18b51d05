package activityapi;

import com.albelix.gsActivity.entity.GSAvailability;

/**
 * What the GS availability call answers for an activity's bookable item: the week's schedule
 * (the days that have slots) and the availability of the slots asked for.
 */
public final class AvailabilityResponse {
    public GSAvailability schedule;
    public GSAvailability availability;
    /** The day (days from today) whose availability this is. */
    public int dayIndex;

    public AvailabilityResponse(GSAvailability schedule, GSAvailability availability) {
        this.schedule = schedule;
        this.availability = availability;
    }
}
