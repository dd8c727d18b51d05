package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Adds a session or slot to the member's Legend order (POST to the order's items); the listener
 * gets this request back with the new cartItemId and the reservationId holding the place.
 */
public class AddToCartResult extends AnalyticsContext {
    public String cartItemId;
    public String reservationId;

    public AddToCartResult(String url, RequestListener listener) {
        super(url, listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            cartItemId = data.optString("identifier", null);
            reservationId = data.optString("reservationId", null);
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
