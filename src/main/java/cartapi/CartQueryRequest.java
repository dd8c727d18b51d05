package cartapi;

import org.json.JSONObject;

import app.auth2.ApiCallback;
import payment.ResponseWrapper;

/**
 * Loads the member's cart (GET cart, optionally limited by a "programid" header). The callback
 * gets this request as the result, with cart read from the answer's "cart" (null when absent).
 */
public class CartQueryRequest extends ResponseWrapper {
    public CartPayload cart;

    public CartQueryRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public void prepare() {
    }

    @Override
    public String getPath() {
        return "cart";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        readCommon(response);
        JSONObject cartJson = response.optJSONObject("cart");
        cart = cartJson == null ? null : new CartPayload(cartJson);
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }
}
