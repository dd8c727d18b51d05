package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Reserves a place on a session or slot for the member (POST); the listener gets this request
 * back with the reservationId holding the place.
 */
public class ReserveItemResult extends AnalyticsContext {
    public String reservationId;

    public ReserveItemResult(String url, RequestListener listener) {
        super(url, listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            reservationId = data.optString("reservationId", data.optString("identifier", null));
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
