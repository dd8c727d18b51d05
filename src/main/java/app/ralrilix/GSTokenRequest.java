/*
 * Fetches a JWT from "/api/token", sending the stored user's name and password as headers from
 * configure. Because authMode is 1, execute refuses with 1007 when no user is stored and
 * anonymousAllowed is false. On success the token is saved onto the stored user with
 * withAccessToken and UserStore.save. A later GSBaseRequest.execute can then reuse it from the
 * store.
 */
package app.ralrilix;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import app.api.RequestListener;
import mf.UserStore;
import app.session.AppSession;
import users.ExternalUser;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSTokenRequest extends GSBaseRequest
{
    public String jwtToken;

    public GSTokenRequest(RequestListener listener) {
        super(listener);
        url = AppHelpers.concat(AppSession.getInstance().getApiBaseUrl(), "/api/token");
        authMode = 1;
    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        if (listener != null)
        {
            listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);
        boolean shouldCallListener = false;

        try {
             jwtToken = json.getString("jwtToken");

             if (jwtToken != null) {
                 ExternalUser fUser = UserStore.getUserByProviderId(providerId);
                 // Success is reported even when no user is stored; the token then stays only in
                 // jwtToken.
                 shouldCallListener = true;
                 if (fUser != null) {
                     ExternalUser newFuser = fUser.withAccessToken(jwtToken);
                     UserStore.save(newFuser);
                 }
             }
            // Read after the token is saved. If it is missing, the exception is swallowed, but the
            // saved token and the success decision still stand.
            tokenExpiry = json.getLong("timeValidUntil");
        } catch (JSONException|NullPointerException ee) {
        }
        // With anonymousAllowed, success is reported even when no token arrived.
        if (shouldCallListener || anonymousAllowed) {
            if (listener != null) {
                listener.onSuccess(this, this);
                return;
            }
        }
        if (!shouldCallListener) {
            // Keeps a code the base already set, such as 1007 for INVALID_LOGIN, and only
            // otherwise uses generic 1004 text.
            if (getError().getCode() == 0) {
                getError().setCode(1004);
                getError().setDescription(App.instance.getString(R.string.default_unknown_error_message));
                getError().setError(App.instance.getString(R.string.default_unknown_error_title));
            }
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void configure() {
        super.configure();
        ExternalUser fUser = UserStore.getUserByProviderId(providerId);
        if (fUser != null) {
            this.putHeader("user", fUser.getUserName());
            this.putHeader("pw", fUser.getPassword());
        }
    }
}
