/*
 * POSTs a user code to user/code/<code> with fetchProfile set and turns the response into a stored
 * MF user. When the response's user has an id, it saves an ExternalUser and copies the external
 * identity and profile username into fields. It then logs out, clears the push token and calls
 * onSuccess with this request. Any other outcome goes through handleErrorResponse with code 1004,
 * which fills in a missing title or description with default strings before calling onError.
 */
package com.albelix.utils;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import app.account2.AccountApiRequest;
import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.session.AppSession;
import mf.UserStore;
import org.json.JSONException;
import org.json.JSONObject;
import users.ExternalUser;

public final class UserCodeRequest extends MfaApiRequest {

    public String username = null;
    public String externalId = null;
    public final String code;
    public UserCodeRequest(String code, ApiCallback callback) {

        super(callback);
        this.code = code;

    }

    @Override
    public String getPath() {

      // The code is appended as is; for example, code 1234 gives user/code/1234.
      return "user/code/" + this.code;

    }

    @Override
    public void prepare() {

        putHeader("Content-Type", "application/json");
        httpMethod = "POST";
        putBodyParam("fetchProfile", true);

    }

    @Override
    public final void handleErrorResponse(ApiException error) {

        ApiCallback callback = this.callback;
        if(callback != null) {

            // Only the missing parts are filled; a title or description already on the error is
            // kept.
            if(!error.hasError())
            {

                if(error.getCode() == 1008)
                {
                    error.setError(App.instance.getString(R.string.default_unknown_error_title));

                }
                else
                {
                    error.setError(App.instance.getString(R.string.default_unknown_error_title));
                }

            }
            if(!error.hasDescription())
            {
                if(error.getCode() ==1008)
                {
                    error.setDescription(App.instance.getString(R.string.default_unknown_error_message));

                }
                else
                {
                    error.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                }
            }

            callback.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {

        // The superclass handles the response first; this method then decides success or error
        // from the same response.
        super.handleSuccessResponse(response);

        ApiCallback callback = this.callback;

        boolean userHandled = false;

        try {

            JSONObject user = response.getJSONObject("user");
            // getString throws on a missing or null id, so the body is reached only when the id
            // exists.
            if(user.getString("id") != null) {

                userHandled = true;

                String providerId = "";
                String id = user.getString("id");
                // With account id A1, providerId becomes mf-A1 and A1 is kept; a null or empty id
                // stores an empty providerId and a null account id.
                String accountId = AppSession.getAppAccountId();
                if(accountId != null && accountId.length() > 0) {

                    providerId = "mf-" + accountId;


                }
                else {

                    accountId = null;

                }


                UserStore.save(new ExternalUser(providerId, id).withAccountId(accountId).withProviderType("mf"));


                // externalIdentity and profile are optional: getJSONObject throws when either is
                // absent, and the empty catch leaves the fields unchanged.
                try {

                    JSONObject obj = user.getJSONObject("externalIdentity");
                    if(obj != null) {

                     obj =   user.getJSONObject("externalIdentity");
                        this.providerId = obj.optString("providerId");
                        this.externalId = obj.optString("id");

                    }

                }
                catch (Exception exc) {

                }

                try {

                    JSONObject obj = user.getJSONObject("profile");
                    if(obj != null) {

                        obj =   user.getJSONObject("profile");
                        this.username = obj.optString("username");

                    }

                }
                catch (Exception exc) {

                }


            }

            // Skipped when the response has no user object, since that lookup throws first.
            AccountApiRequest.logout();
            AccountApiRequest.registerPushToken("");
        }
        catch (JSONException exc) {

            exc.printStackTrace();
        }

        if(userHandled && callback != null) {

            callback.onSuccess(this, this);
        }
        else if(callback != null){

            // The response object is reused as the error with code 1004 and then gets the same
            // defaults as a server error.
            this.getResponse().setCode(1004);
            this.handleErrorResponse(this.getResponse());
        }

    }
}
