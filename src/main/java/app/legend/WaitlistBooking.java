package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Puts the member on a session's waiting list; the listener gets this request back with their
 * position.
 */
public class WaitlistBooking extends AnalyticsContext {
    public Integer position;
    public String reservationId;

    public WaitlistBooking(String url, RequestListener listener) {
        super(url, listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            position = data.has("waitingListPosition") ? data.optInt("waitingListPosition") : null;
            reservationId = data.optString("identifier", null);
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
