package app.legend;

import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Applies a voucher to an order item (POST) or removes it (DELETE); the caller sets url and
 * method.
 */
public class VoucherRequest extends AnalyticsContext {

    public VoucherRequest(String url, RequestListener listener) {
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
