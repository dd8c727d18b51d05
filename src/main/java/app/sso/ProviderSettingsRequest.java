package app.sso;

import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the settings of an external identity provider (its type, base URL and login
 * settings), as the module that logs in through it. The listener gets that Module.
 */
public final class ProviderSettingsRequest extends AuthenticatedRequest {
    public final String providerId;

    public ProviderSettingsRequest(String providerId, RequestListener listener) {
        super(listener);
        this.providerId = providerId;
        this.url = Preferences.getServerUrl(App.instance) + "/proxy/identityProvider/settings/" + providerId;
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        if (listener != null) {
            listener.onError(this, getError());
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        Module module = null;
        try {
            module = Module.getModule(response.getJSONObject("data"));
        } catch (JSONException e) {
        }
        if (module == null) {
            getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccess(this, module);
        }
    }
}
