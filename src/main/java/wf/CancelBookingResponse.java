package wf;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestListener;
import app.zensalin.BLApiRequest;

/**
 * Cancels a booking on a BL back end: DELETE {base}/bookings/{id} answers {"title", "message"}
 * (either may be missing, and the screen then shows its own text).
 */
public final class CancelBookingResponse extends BLApiRequest {
    public String messageTitle;
    public String message;

    public CancelBookingResponse(Object unused, RequestListener listener) {
        super(unused, listener);
    }

    @Override
    public void parse(JSONObject response) throws JSONException {
        messageTitle = response.isNull("title") ? null : response.optString("title", null);
        message = response.isNull("message") ? null : response.optString("message", null);
    }
}
