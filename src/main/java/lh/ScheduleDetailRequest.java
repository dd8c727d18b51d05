package lh;

import app.auth2.ApiCallback;
import app.schedule.ScheduleResponse;

/**
 * The class that the MF detail screen shows, read as ScheduleItemResponse reads it; its listener
 * is handed the class as a ScheduleResponse.
 */
public class ScheduleDetailRequest extends ScheduleItemResponse {

    public ScheduleDetailRequest(ApiCallback listener) {
        super(listener);
    }

    @Override
    protected Object result() {
        ScheduleResponse result = new ScheduleResponse();
        result.scheduleItem = scheduleItem;
        return result;
    }
}
