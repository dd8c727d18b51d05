/*
 * Fetches the cart. prepare sets the JSON content type, and handleSuccessResponse builds a
 * DependencyResolver from the answer's cart object, stores it in cart and hands the listener the
 * request itself. Any JSON failure becomes MF_RESPONSE_UNKNOWN_ERROR and goes through
 * handleErrorResponse.
 */
package requests;

import cart.DependencyResolver;

import com.albelix.mfClass.model.CartEntry;
import com.albelix.mfClass.model.MFEventScheduleButtons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * The member's MF cart on the app's booking back end: GET cart answers {"cart": {"sourceId",
 * "provider": {...}, "items": [cart entry, ...], "payButtons": [button, ...]}}. The listener is handed the request with cart
 * filled.
 */
public class CartRequest extends MfaApiRequest {
    public DependencyResolver cart;

    public CartRequest(ApiCallback listener) {
        super(listener);
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
    }

    @Override
    public String getPath() {
        return "cart";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            // The MF API answers {"cart": {...}}; an answer under "data" is read the same way.
            JSONObject data = response.has("cart") ? response.getJSONObject("cart") : response.getJSONObject("data");
            // Filling a local object and assigning cart only at the end means a failure halfway
            // leaves cart as it was, not half built.
            DependencyResolver resolved = new DependencyResolver();
            // The isNull check turns an explicit JSON null into a Java null rather than letting
            // optString read it as text.
            resolved.sourceId = data.isNull("sourceId") ? null : data.optString("sourceId", null);
            resolved.providerJson = data.optJSONObject("provider");
            JSONArray items = data.optJSONArray("items");
            // If items is missing, the list stays empty; an element that is not an object throws
            // and fails the whole answer.
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    resolved.items.add(new CartEntry(items.getJSONObject(i)));
                }
            }
            JSONArray buttons = data.optJSONArray("payButtons");
            // payButtons follows the same rule: missing means no buttons, and a bad element fails
            // the answer.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                resolved.buttons.add(new MFEventScheduleButtons(buttons.getJSONObject(i)));
            }
            cart = resolved;
        } catch (JSONException e) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
            // Returning here means the listener gets only the error and never a success as well.
            return;
        }
        if (callback != null) callback.onSuccess(this, this);
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) callback.onError(this, apiException);
    }
}
