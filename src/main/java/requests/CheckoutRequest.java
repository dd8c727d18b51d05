/*
 * The URL is built from baseUrl and basketId in the constructor. On success, the answer, or its
 * "data" object when present, is read into cart and the listener gets the request. A parse failure
 * goes to handleErrorResponse with MF_RESPONSE_UNKNOWN_ERROR.
 */
package requests;

import app.api.ApiException;
import app.api.RequestListener;
import app.legend.AnalyticsContext;

import com.albelix.legend.modal.LegendPaymentModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves the member's Legend basket on to checkout: PATCH {base}/orders/{basketId} with
 * orderStatus "Active" answers the order as it now stands, read into cart.
 */
public final class CheckoutRequest extends AnalyticsContext {
    public final String basketId;
    public LegendPaymentModel cart;

    public CheckoutRequest(String baseUrl, String basketId, RequestListener listener) {
        // basketId is joined into the path as it is, with no escaping.
        super(baseUrl + "/orders/" + basketId, listener);
        this.basketId = basketId;
        this.httpMethod = 4;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            JSONObject data = response.has("data") ? response.getJSONObject("data") : response;
            cart = new LegendPaymentModel(data);
        } catch (JSONException e) {
            getApiException().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getApiException());
            // Returning here stops the listener from also getting onSuccess after the error.
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
