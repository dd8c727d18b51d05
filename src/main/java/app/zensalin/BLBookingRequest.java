package app.zensalin;

import app.ralrilix.GSBookingState;
import app.schedule.ScheduleResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestListener;

/**
 * Books a class's time slot on a BL back end: POST {base}/bookings with "timeSlotId" answers
 * {"data": {"bookingId", "status" (Booked or BookedOnWaitingList), "title", "message",
 * "paymentRequired"}}. The listener is handed the ScheduleResponse read from it.
 */
public final class BLBookingRequest extends BLApiRequest {
    public final ScheduleResponse result = new ScheduleResponse();

    public BLBookingRequest(Object unused, RequestListener listener) {
        super(unused, listener);
    }

    @Override
    public void parse(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        result.bookingId = data.isNull("bookingId") ? null : data.optString("bookingId");
        result.status = GSBookingState.fromString(data.optString("status", null));
        result.title = data.isNull("title") ? null : data.optString("title");
        result.message = data.isNull("message") ? null : data.optString("message");
        result.paymentRequired = data.optBoolean("paymentRequired", false);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try {
            parse(response);
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, result);
        }
    }
}
