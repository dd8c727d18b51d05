/*
 * Fetches an SSO token with a GET on sso/token and reports through an ApiCallback. A reply
 * succeeds when its body object yields a token string or a PermissionResponse; forceLogout and the
 * remaining body fields are kept on the request. Errors get a title derived from the code and a
 * token-specific description when the exception lacks them.
 */
package app.api;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.PermissionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class SsoTokenRequest extends MfaApiRequest {
    public PermissionResponse tokenInfo;
    public String token;
    public JSONObject extraData;
    public boolean forceLogout = false;

    public SsoTokenRequest(ApiCallback callback) {
        super(callback);
        this.httpMethod = "GET";
    }

    @Override
    public final String getPath() {
        return "sso/token";
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        ApiCallback callback = this.callback;
        if (callback != null) {
            // A missing title is filled from getErrorTitle, which derives it from the code; a
            // missing description always gets the token-specific text.
            if (!exception.hasError()) {
                exception.setError(exception.getErrorTitle());
            }
            if (!exception.hasDescription()) {
                exception.getCode();
                exception.setDescription(App.instance.getString(R.string.mf_get_token_unknown_error_description));
            }
            callback.onError(this, exception);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject bodyResponse = null;
        try {
            bodyResponse = response.getJSONObject("body");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (bodyResponse != null) {
            try {
                this.token = bodyResponse.getString("token");
                if (response.length() > 1) {
                    this.extraData = bodyResponse;
                    // extraData is the body object itself, so removing token here also drops it
                    // from the object later given to PermissionResponse.
                    bodyResponse.remove("token");
                }
            } catch (JSONException ignored) {
            }
            try {
                // An absent or non-boolean forceLogout keeps the value false.
                this.forceLogout = bodyResponse.getBoolean("forceLogout");
            } catch (Exception ignored) {
            }
            try {
                this.tokenInfo = new PermissionResponse(bodyResponse);
            } catch (Exception ignored) {
            }
        }
        // Either a token or token info counts as success. With neither, the object returned by
        // getResponse gets code 1004 and goes to handleErrorResponse.
        if ((this.token != null || this.tokenInfo != null) && this.callback != null) {
            this.callback.onSuccess(this, this);
        } else if (this.callback != null) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
        }
    }
}
