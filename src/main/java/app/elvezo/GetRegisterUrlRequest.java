package app.elvezo;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;

import org.json.JSONObject;

/**
 * Asks the server for the ES web provider's register page; the listener gets this request, with
 * registerUrl set (null when the provider has none).
 */
public final class GetRegisterUrlRequest extends AuthenticatedRequest {
    public String registerUrl;

    public GetRegisterUrlRequest(String providerId, RequestListener listener) {
        super(listener);
        this.url = Preferences.getServerUrl(App.instance) + "/proxy/identityProvider/registerUrl/" + providerId;
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        if (listener != null) {
            listener.onError(this, getError());
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        registerUrl = data != null ? data.optString("url", null) : null;
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
