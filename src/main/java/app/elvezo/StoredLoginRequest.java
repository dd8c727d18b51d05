package app.elvezo;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import mf.UserStore;
import users.ExternalUser;

import org.json.JSONObject;

/**
 * Logs in to an ES web provider with a user name and password, posted to the module's auth URL
 * (urlTemplate). On success the listener gets the provider's user, stored for the next log-in.
 */
public final class StoredLoginRequest extends ApiRequest {
    public String urlTemplate;
    public String userName;
    public String password;
    public String providerId;

    public StoredLoginRequest(RequestListener listener) {
        super(null, listener);
        this.method = 1;
    }

    @Override
    public void configure() {
        this.url = urlTemplate;
        putStringParam("username", userName);
        putStringParam("password", password);
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, getError());
        }
    }

    /** A refused or failed log in reaches the listener; refused credentials get their own texts. */
    @Override
    public void handleIoError(java.io.IOException exception, okhttp3.Response response) {
        super.handleIoError(exception, response);
        if (getError().getCode() == ApiException.AUTHENTICATION_ERROR) {
            getError().setError(App.instance.getString(R.string.bl_login_invalid_credentials_title));
            getError().setDescription(App.instance.getString(R.string.bl_login_invalid_credentials_message));
        }
        handleErrorResponse(getError());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        String token = data != null ? data.optString("token", null) : response.optString("token", null);
        if (token == null) {
            getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
            getError().setError(App.instance.getString(R.string.bl_login_invalid_credentials_title));
            getError().setDescription(App.instance.getString(R.string.bl_login_invalid_credentials_message));
            handleErrorResponse(getError());
            return;
        }
        // The user of the current account: a member signed in to it (UserStore.getFirstExternalUserForCurrentAccount).
        ExternalUser user = new ExternalUser(providerId).withProviderType("ES").withUserName(userName)
                .withPassword(password).withToken(token).withAccountId(app.session.AppSession.getAccountId());
        if (data != null) {
            user = user.withMemberId(data.optString("memberId", null));
        }
        UserStore.save(user);
        // The log-in is validated: the account's member is signed in again (as after AccountApiRequest's log-in).
        app.session.AppSession.getInstance().setLoggedOut(app.session.AppSession.getAccountId(), Boolean.FALSE);
        if (listener != null) {
            listener.onSuccess(this, user);
        }
    }
}
