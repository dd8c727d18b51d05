package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Pays the member's order with a stored card and its CVV; the listener gets this request back
 * once the payment is taken.
 */
public class PaymentFlashEvent extends AnalyticsContext {
    public String message;

    public PaymentFlashEvent(String url, RequestListener listener) {
        super(url, listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        message = response == null ? null : response.optString("message", null);
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
