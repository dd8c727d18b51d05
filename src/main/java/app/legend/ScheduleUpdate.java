package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Starts a web payment of the member's order with a stored card; the listener gets this request
 * back with the url of the payment page to open.
 */
public class ScheduleUpdate extends AnalyticsContext {
    public String paymentUrl;

    public ScheduleUpdate(String url, RequestListener listener) {
        super(url, listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        paymentUrl = data == null ? null : data.optString("url", null);
        url = paymentUrl;
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
