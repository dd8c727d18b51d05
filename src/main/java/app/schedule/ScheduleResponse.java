package app.schedule;

import app.ralrilix.GSBookingState;

import com.albelix.mfClass.model.MFScheduleItem;

/**
 * Answer to a schedule request: the schedule item it returns, or for a booking the booking's id,
 * state, text to show and whether payment is still required.
 */
public class ScheduleResponse {
    public MFScheduleItem scheduleItem;
    public String bookingId;
    public GSBookingState status = GSBookingState.None;
    public String title;
    public String message;
    public boolean paymentRequired;
}
