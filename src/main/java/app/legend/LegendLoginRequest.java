/*
 * Sends a form-encoded password-grant login that carries a client id and secret read from shared
 * preferences, plus scope and grant type. On success it builds an ExternalUser from the access
 * token, the current club's account id and the given or stored credentials, then fills it from the
 * token's decoded JSON. Only a user with a member id counts as success; otherwise code 1004 goes
 * through handleErrorResponse. Errors that mean bad credentials clear the stored user for the
 * provider and become code 1013 with the invalid-credential strings.
 */
package app.legend;

import app.api.ApiException;
import app.api.BodyType;
import app.api.RequestListener;
import club.Club;
import app.session.AppSession;
import mf.UserStore;
import users.ExternalUser;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LegendLoginRequest extends AnalyticsContext {
    public ExternalUser user = null;
    public String userName;
    public String password;

    public LegendLoginRequest(String url, RequestListener requestListener) {
        super(null, requestListener);

        httpMethod = 1;
        bodyType = BodyType.xWwwFormUrlencoded;
        this.url = url;
        requestCode = 8001;

        // Either key may be absent, in which case null is passed to addParam.
        String clientKey = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", null);
        String secretKey = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", null);

        addParam("client_id", clientKey);
        addParam("client_secret", secretKey);
    }

    @Override
    public final void addParams() {
        addParam("scope", "api.public");
        addParam("Grant_Type", "password");
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {

        try {
            // A body that is absent or not JSON is caught below and leaves the code as it was.
            JSONObject errorObj = new JSONObject(apiException.getResponseBody());
            String errorMsg = errorObj.getString("error");


            if (errorMsg != null && errorMsg.equals("invalid_grant")) {
                apiException.setCode(1007);
            }
        } catch (JSONException | NullPointerException e) {
            // do nothing
        }


        // Code 1007 (set from an invalid_grant body) or HTTP 401 or 403 counts as rejected
        // credentials.
        if (apiException.getCode() == 1007 || (apiException.getHttpStatusCode() != null && (apiException.getHttpStatusCode() == 401 || apiException.getHttpStatusCode() == 403))) {

            //reset user from store
            ActivityUtils.setProviderUser(providerId, null);
            //remove existing user from store
            UserStore.removeUserByProvider(providerId);

            apiException.setCode(1013);
            getApiException().setError(App.instance.getString(R.string.legend_login_invalid_credentials_title));
            getApiException().setDescription(App.instance.getString(R.string.legend_login_invalid_credentials_message));
        }

        if (this.listener != null) {
            this.listener.onError(this, apiException);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);

        try {
            String accessToken = jsonObject.getString("access_token");

            // A null providerId becomes the empty string, both for the store lookup and for the
            // new user.
            String stringProviderId = providerId == null ? "" : providerId;
            Club current = AppSession.getInstance().getCurrentClub();
            String homeClubCode = current != null && current.getAccountId() != null ? current.getAccountId() : null;
            ExternalUser existingUser = UserStore.getUserByProviderId(stringProviderId);

            String password;

            // Values set on this request win; otherwise the stored user's values are reused, and
            // the result is null if neither exists.
            if (this.password != null) {
                password = this.password;
            } else if (existingUser != null) {
                password = existingUser.getPassword();
            } else {
                password = null;
            }

            String userName;

            if (this.userName != null) {
                userName = this.userName;
            } else if (existingUser != null) {
                userName = existingUser.getUserName();
            } else {
                userName = null;
            }

            this.user = (new ExternalUser(stringProviderId)).withToken(accessToken).withAccountId(homeClubCode).withProviderType("legend").withPassword(password);

            // If decoding or parsing the token fails, the exception is printed and the user built
            // above is kept as it is.
            try {
                String base64Token = ActivityUtils.decodeToken(accessToken);
                JSONObject tokenJsonObject = new JSONObject(base64Token);
                user = UserStore.readFromLegendApiModel(this.user, tokenJsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Applied after the token step, so it lands on whatever user object that step
            // returned.
            user = user.withUserName(userName);


        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // Success needs a member id, which only the decoded token can supply; without one the
        // listener hears of an error.
        if (this.user != null && this.user.getMemberId() != null) {
            this.listener.onSuccess(this, this.user);
        } else {
            getApiException().setCode(1004);
            this.handleErrorResponse(getApiException());
        }
    }
}
