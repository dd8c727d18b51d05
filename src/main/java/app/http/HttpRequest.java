package app.http;

import org.json.JSONObject;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.BodyType;
import app.api.RequestListener;
import users.ExternalUser;

/**
 * Logs a user in to a BL booking back end: posts the user name and password (form encoded) to
 * the back end's token endpoint with its API key header, and hands the listener an ExternalUser
 * carrying the token it answers.
 */
public class HttpRequest extends ApiRequest {
    public final String baseUrl;
    public final int kind;
    public String userName;
    public String password;
    public String identityProviderId;

    public HttpRequest(String baseUrl, RequestListener listener, int kind) {
        super(baseUrl == null ? null : baseUrl + "/token", listener);
        this.baseUrl = baseUrl;
        this.kind = kind;
        this.method = 1;
    }

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void addHeader(String key, String value) {
        putHeader(key, value);
    }

    @Override
    public void configure() {
        bodyType = BodyType.xWwwFormUrlencoded;
        if (userName != null) {
            putStringParam("username", userName);
        }
        if (password != null) {
            putStringParam("password", password);
        }
        if (identityProviderId != null) {
            putStringParam("identityProviderId", identityProviderId);
        }
    }

    /** A refused log-in (an HTTP error) is reported to the listener with the log-in failure texts. */
    @Override
    public void handleIoError(java.io.IOException exception, okhttp3.Response response) {
        super.handleIoError(exception, response);
        if (!getError().hasError()) getError().setError(com.albelix.myfitapplib.App.instance.getString(com.albelix.lambethcouncil.R.string.sl_login_failed_error_title));
        if (!getError().hasDescription()) getError().setDescription(com.albelix.myfitapplib.App.instance.getString(com.albelix.lambethcouncil.R.string.sl_login_failed_error_message));
        handleErrorResponse(getError());
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        String token = response.optString("access_token", response.optString("token", null));
        if (token == null) {
            getError().setCode(1005);
            handleErrorResponse(getError());
            return;
        }
        ExternalUser user = new ExternalUser(identityProviderId).withUserName(userName).withPassword(password)
                .withToken(token).withProviderType("bl");
        if (listener != null) {
            listener.onSuccess(this, user);
        }
    }
}
