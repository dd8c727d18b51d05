package auth;

import org.json.JSONObject;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.session.AppSession;
import users.ExternalUser;

/**
 * Logs a member in to the GS booking back end with user name and password ("user" and "pw", as
 * form params or headers as the caller chooses): POST <GS base>/api/login answers {"token",
 * "tokenExpiry" (epoch seconds)}. The listener gets an ExternalUser of the provider carrying the
 * token.
 */
public class BasicAuthRequest extends ApiRequest {
    public final int kind;
    public String providerId;
    public Long tokenExpiry;

    public BasicAuthRequest(RequestListener listener, int kind) {
        super(AppSession.getInstance().getApiBaseUrl() + "/api/login", listener);
        this.kind = kind;
        this.method = 1;
    }

    public final void putParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void addHeader(String key, String value) {
        putHeader(key, value);
    }

    @Override
    public void configure() {
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        String token = response.optString("token", null);
        if (token == null) {
            getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
            handleErrorResponse(getError());
            return;
        }
        if (response.has("tokenExpiry")) {
            tokenExpiry = response.optLong("tokenExpiry");
        }
        ExternalUser user = new ExternalUser(providerId).withToken(token).withProviderType("gs");
        if (listener != null) {
            listener.onSuccess(this, user);
        }
    }
}
