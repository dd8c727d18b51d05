/*
 * Posts to the "partner/token" path with auth type MFA1013 and turns the reply into public fields
 * (token, extra token JSON, force-logout flag, grant action) that the callback reads from the
 * request itself. prepare fills the header and body before sending. handleSuccessResponse parses
 * each field on its own, so a missing or malformed field leaves only that field unset. It then
 * calls onSuccess, or sends the request's response with code 1004 to handleErrorResponse when
 * neither a token nor a grant action was found. handleErrorResponse fills in a missing error title
 * and description before passing the exception on.
 */
package app.device;

import app.api.ApiException;
import app.session.AppSession;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.PermissionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class PartnerTokenRequest extends MfaApiRequest {
    public String token;
    public PermissionResponse grantAction;
    public JSONObject tokenJson;
    public boolean forceLogout = false;

    public PartnerTokenRequest(ApiCallback apiCallback) {
        super(apiCallback);
        this.httpMethod = "POST";
        this.authType = "MFA1013";
    }

    @Override
    public final String getPath() {
        return "partner/token";
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
        Boolean bool = Boolean.TRUE;
        putBodyParam("forceRefresh", bool);
        // tokenType is added only when the session flag equals Boolean.TRUE; null or false leaves
        // the field out of the body.
        if (bool.equals(AppSession.getInstance().getClerkSsoEnabled())) {
            putBodyParam("tokenType", "clerkSso");
        }
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {
        ApiCallback apiCallback = this.callback;
        if (apiCallback != null) {
            if (!apiException.hasError()) {
                apiException.setError(apiException.getErrorTitle());
            }
            if (!apiException.hasDescription()) {
                apiException.getCode();
                apiException.setDescription(App.instance.getString(R.string.mf_get_token_unknown_error_description));
            }
            apiCallback.onError(this, apiException);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        try {
            this.token = jSONObject.getString("token");
            // The reply object is kept only when it has more than the token field, and "token" is
            // then removed from it, so tokenJson holds just the extras: {"token":"t","expires":5}
            // leaves tokenJson as {"expires":5}; a missing token skips this block.
            if (jSONObject.length() > 1) {
                this.tokenJson = jSONObject;
                jSONObject.remove("token");
            }
        } catch (JSONException unused) {
        }
        try {
            this.forceLogout = jSONObject.getBoolean("forceLogout");
        } catch (Exception unused2) {
        }
        try {
            // This call only checks that "grantAction" exists and is an object: otherwise it
            // throws and grantAction stays null; when it passes, PermissionResponse is built from
            // the whole reply.
            jSONObject.getJSONObject("grantAction");
            this.grantAction = new PermissionResponse(jSONObject);
        } catch (Exception unused3) {
        }
        String str = this.token;
        ApiCallback apiCallback = this.callback;
        // Success needs a token or a grant action; with no callback set, nothing is reported
        // either way.
        if ((str != null || this.grantAction != null) && apiCallback != null) {
            apiCallback.onSuccess(this, this);
        } else if (apiCallback != null) {
            getResponse().setCode(1004);
            handleErrorResponse(getResponse());
        }
    }
}
