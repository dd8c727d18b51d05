package attendance;

import app.auth2.ApiCallback;
import lh.ScheduleItemResponse;

/**
 * Records the signed-in member's attendance at a class (POST schedule/attendance with the
 * class's "eventId"); the back end answers the class as it now stands, {"data": {class}}.
 * mode 0 records attendance; another mode only reads the class.
 */
public class EventAttendeesRequest extends ScheduleItemResponse {
    public int mode;

    public EventAttendeesRequest(ApiCallback listener) {
        super(listener);
        this.httpMethod = "POST";
    }

    @Override
    public String getPath() {
        if (mode == 0) {
            return "schedule/attendance";
        }
        return super.getPath();
    }
}
