package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendPaymentModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the member's active Legend order, which the server creates when there is none; the
 * listener gets it as a LegendPaymentModel.
 */
public class CreateCartRequest extends AnalyticsContext {
    public LegendPaymentModel cart;

    public CreateCartRequest(String baseUrl, RequestListener listener) {
        super(baseUrl + "/orders/active", listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            cart = new LegendPaymentModel(dataObject(response));
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, cart);
        }
    }
}
