package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Counts the items in the member's active Legend order; the listener gets this request back with
 * the order's cartId and count (0 when there is no active order).
 */
public class CartCountResult extends AnalyticsContext {
    public int requestMethod;
    public String cartId;
    public int count;

    public CartCountResult(String url, RequestListener listener) {
        super(url, listener);
    }

    @Override
    public void configure() {
        httpMethod = requestMethod;
        super.configure();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            cartId = data.optString("identifier", null);
            count = data.optInt("count", 0);
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
