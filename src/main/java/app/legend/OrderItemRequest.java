package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Removes an item from the member's Legend order; the caller sets the item's url and method.
 */
public class OrderItemRequest extends AnalyticsContext {

    public OrderItemRequest(String url, RequestListener listener) {
        super(url, listener);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onSuccess(this, response);
        }
    }
}
