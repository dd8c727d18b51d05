/*
 * Builds one of several account API calls chosen by an integer type: stream info (0), profile (1),
 * login validation (2), cockpit login (3), account-delete confirmation (4), and user sync (default
 * branches, built with type 5 by the general constructor). Constructors fix the type, HTTP method
 * and auth type, and getPath, prepare, handleSuccessResponse, handleErrorResponse and both
 * error-text lookups switch on that same type, so a new type has to be handled in each. Successful
 * responses are parsed and written to local stores before the callback receives the result, and
 * parse failures are turned into code 1004 and sent through handleErrorResponse. Static helpers
 * log out, register a push token through a profile request, and persist user info in shared
 * preferences.
 */
package app.account2;

import app.accounts.AccountSummary;
import app.accounts.DisplayBlock;
import app.accounts.UserAccountInfo;
import app.dispatch2.AgreementsCallback;
import app.auth2.ApiCallback;
import app.auth2.LogoutSession;
import app.auth2.MfaApiRequest;
import app.util.NoOpCallback;
import app.api.ApiException;
import app.session.GrantActionHandler;
import users.ExternalUser;
import mf.UserStore;

import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.videoPlayer.Stream;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApiRequest extends MfaApiRequest {
    /**
     * Fixed at construction and read by every switch in the class; any value other than 0 to 4
     * takes the default branches, which serve the sync call.
     */
    public final int type;
    /**
     * Its meaning depends on type: stream id (0), profile member id (1), login token sent as a
     * header (2), password copied into the trainer JSON (3), user id header (4), or sync path
     * segment (default).
     */
    public String entityId;

    /**
     * Type 1 becomes a GET with auth type MFA1010 and type 5 a POST with MFA1008; every other
     * value is a GET with no auth type set here.
     */
    public AccountApiRequest(String entityId, int type, ApiCallback apiCallback) {
        super(apiCallback);
        this.type = type;
        if (type != 1) {
            if (type != 5) {
                this.entityId = entityId;
                this.httpMethod = "GET";
                return;
            } else {
                this.entityId = entityId;
                this.authType = "MFA1008";
                this.httpMethod = "POST";
                return;
            }
        }
        this.entityId = entityId;
        this.httpMethod = "GET";
        this.authType = "MFA1010";
    }

    @Override
    public final String getPath() {
        // For type 0, entityId must not be null because length() is called: "abc" gives
        // "streams/abc/info", while an empty id gives "streams/info".
        switch (this.type) {
            case 0:
                return this.entityId.length() > 0 ? "streams/" + this.entityId + "/info" : "streams/info";
            case 1:
                return "profile/" + this.entityId + "/v2";
            case 2:
                return "user/validate/login";
            case 3:
                return "cockpit/login";
            case 4:
                return "user/account-delete-confirmation";
            default:
                return "user/sync/" + this.entityId;
        }
    }

    @Override
    public final void prepare() {
        switch (this.type) {
            case 0:
                break;
            case 1:
                // Provider headers are added only when the current account has an external user;
                // without one the profile request goes out with no provider headers.
                ExternalUser firstExternalUserForCurrentAccount = UserStore.getFirstExternalUserForCurrentAccount();
                if (firstExternalUserForCurrentAccount != null) {
                    putHeader("providertype", UserStore.getProviderName(firstExternalUserForCurrentAccount));
                    putHeader("providerid", firstExternalUserForCurrentAccount.getProviderId());
                    return;
                }
                return;
            case 2:
                // The account id is sent only when it is non-null and non-empty, so a login with
                // no current account omits it.
                String accountId = GrantActionHandler.getAccountId();
                if (accountId != null && accountId.length() > 0) {
                    putBodyParam("accountId", accountId);
                }
                putHeader("token", this.entityId);
                try {
                    // appInstallations is a one-element array describing this device: its active
                    // push ARN, model name and installation id.
                    JSONArray jSONArray = new JSONArray();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("activePushARN", GrantActionHandler.getInstance().getActivePushArn());
                    jSONObject.put("deviceName", Build.MODEL);
                    jSONObject.put("appInstallationId", GrantActionHandler.getAppInstallationId());
                    jSONArray.put(jSONObject);
                    putBodyParam("appInstallations", jSONArray);
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    return;
                }
            case 3:
                return;
            case 4:
                putHeader("userid", this.entityId);
                putBodyParam("providerId", this.providerId);
                return;
            default:
                // Sync sends the provider type but, unlike the profile request, no provider id.
                putHeader("Content-Type", "application/json");
                ExternalUser firstExternalUserForCurrentAccount2 = UserStore.getFirstExternalUserForCurrentAccount();
                if (firstExternalUserForCurrentAccount2 != null) {
                    putHeader("providertype", UserStore.getProviderName(firstExternalUserForCurrentAccount2));
                }
                return;
        }
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {
        // Each branch does nothing when there is no callback, so errors for callback-less requests
        // are dropped.
        switch (this.type) {
            case 0:
                ApiCallback apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 1:
                ApiCallback apiCallback2 = this.callback;
                if (apiCallback2 != null) {
                    // Missing title and description are filled from this request's own error-text
                    // lookups, keyed by the exception's code.
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback2.onError(this, apiException);
                    return;
                }
                return;
            case 2:
                ApiCallback apiCallback3 = this.callback;
                if (apiCallback3 != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback3.onError(this, apiException);
                    return;
                }
                return;
            case 3:
                ApiCallback apiCallback4 = this.callback;
                if (apiCallback4 != null) {
                    // Type 3 writes the texts onto getResponse() instead of the exception, and
                    // code 1007 forces both texts to be replaced even when the server supplied
                    // them.
                    if (!getResponse().hasError() || apiException.getCode() == 1007) {
                        getResponse().setError(getErrorTitle(getResponse().getCode()));
                    }
                    if (!getResponse().hasDescription() || apiException.getCode() == 1007) {
                        getResponse().setDescription(getErrorDescription(getResponse().getCode()));
                    }
                    apiCallback4.onError(this, apiException);
                    return;
                }
                return;
            case 4:
                ApiCallback apiCallback5 = this.callback;
                if (apiCallback5 != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    // After the code-based lookup, any still-null title or description falls back
                    // to the generic unknown-error strings.
                    if (apiException.getErrorTitle() == null) {
                        apiException.setError(App.currentContext().getString(R.string.default_unknown_error_title));
                    }
                    if (apiException.getDescription() == null) {
                        apiException.setDescription(App.currentContext().getString(R.string.default_unknown_error_message));
                    }
                    apiCallback5.onError(this, apiException);
                    return;
                }
                return;
            default:
                ApiCallback apiCallback6 = this.callback;
                if (apiCallback6 != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(apiException.getErrorTitle());
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(apiException.getDescription());
                    }
                    // Codes other than 1002 and 1003 replace the sync description with the
                    // profile error message.
                    if (apiException.getCode() != 1002 && apiException.getCode() != 1003) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback6.onError(this, apiException);
                    return;
                }
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        // Every branch calls super.handleSuccessResponse first, before parsing the payload.
        if (this.type == 0) {
            super.handleSuccessResponse(jSONObject);
            Stream stream = new Stream(jSONObject);
            // A stream without an id is treated as a malformed response: code 1004 is set and the
            // error path runs instead of onSuccess.
            if (stream.getId() == null) {
                getResponse().setCode(1004);
                handleErrorResponse(getResponse());
                return;
            } else {
                ApiCallback apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, stream);
                    return;
                }
                return;
            }
        }
        if (this.type == 1) {
            super.handleSuccessResponse(jSONObject);
            UserAccountInfo userAccountInfo = null;
            boolean saved = false;
            try {
                // Any Throwable while parsing or saving leaves saved false, which becomes a 1004
                // error; user info is stored only when the accounts list is non-empty, but the
                // guest flag is always saved.
                userAccountInfo = new UserAccountInfo(jSONObject);
                GrantActionHandler.getInstance().saveGuestFlag(GrantActionHandler.getAccountId(), userAccountInfo.guest);
                if (!userAccountInfo.accounts.isEmpty()) {
                    saveUserInfo(userAccountInfo);
                }
                saved = true;
            } catch (Throwable unused) {
            }
            ApiCallback apiCallback2 = this.callback;
            if (saved) {
                apiCallback2.onSuccess(this, userAccountInfo);
                return;
            } else {
                if (apiCallback2 != null) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                }
                return;
            }
        }
        if (this.type == 2) {
            super.handleSuccessResponse(jSONObject);
            boolean saved = false;
            ExternalUser externalUser = null;
            try {
                // A missing "id" throws JSONException and ends in the 1004 error path. The
                // external user is keyed "mf-" plus the account id, so account "42" gives "mf-42",
                // while a missing or empty account id gives key "" and a null account id.
                String id = jSONObject.getString("id");
                String accountId = GrantActionHandler.getAccountId();
                String prefixedAccountId = "";
                if (accountId != null && accountId.length() > 0) {
                    prefixedAccountId = "mf-" + accountId;
                } else {
                    accountId = null;
                }
                externalUser = new ExternalUser(prefixedAccountId, id).withAccountId(accountId).withProviderType("mf");
                UserStore.save(externalUser);
                // The log-in is validated: the account's member is signed in again.
                GrantActionHandler.getInstance().setLoggedOut(accountId, Boolean.FALSE);
                saved = true;
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
            ApiCallback apiCallback3 = this.callback;
            if (saved) {
                apiCallback3.onSuccess(this, externalUser);
                return;
            } else {
                if (apiCallback3 != null) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                }
                return;
            }
        }
        if (this.type == 3) {
            super.handleSuccessResponse(jSONObject);
            boolean saved = false;
            try {
                // getString throws on a missing "id" rather than returning null, so a response
                // without an id is reported as 1004 and the password is never added.
                if (jSONObject.getString("id") != null) {
                    jSONObject.put("password", this.entityId);
                }
                // The trainer store receives the whole response, including the password taken from
                // entityId.
                Trainer.updateLocalStore(jSONObject);
                saved = true;
            } catch (JSONException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            }
            if (saved) {
                ApiCallback apiCallback4 = this.callback;
                if (apiCallback4 != null) {
                    apiCallback4.onSuccess(this, this);
                    return;
                }
                return;
            }
            getResponse().setCode(1004);
            handleErrorResponse(getResponse());
            return;
        }
        if (this.type == 4) {
            super.handleSuccessResponse(jSONObject);
            // Account-delete confirmation stores nothing and reports the request itself as the
            // result.
            this.callback.onSuccess(this, this);
            return;
        }
        // Sync also reports the request itself; with no callback it goes to the 1004 error path,
        // and that path in turn does nothing without a callback.
        ApiCallback apiCallback5 = this.callback;
        if (apiCallback5 != null) {
            apiCallback5.onSuccess(this, this);
        } else {
            getResponse().setCode(1004);
            handleErrorResponse(getResponse());
        }
    }

    public String getErrorDescription(int code) {
        // The starting resource is the no-networks message, which type 3 keeps only for code 1002.
        int resId = R.string.default_no_networks_error_message;
        switch (this.type) {
            case 1:
                return App.instance.getString(R.string.default_unknown_error_message);
            case 2:
                return App.currentContext().getString(R.string.sl_login_failed_error_message);
            case 3:
                // Type 3 mapping: 1002 gives no-networks, 1007 gives invalid credentials, and
                // every other code, 1004 included, gives the unknown-error text.
                if (code != 1002) {
                    if (code != 1004) {
                        if (code != 1007) {
                            resId = R.string.bl_api_unknown_error_description;
                        } else {
                            resId = R.string.bl_login_invalid_credentials_message;
                        }
                    } else {
                        resId = R.string.bl_api_unknown_error_description;
                    }
                }
                return App.instance.getString(resId);
            case 4:
                // Type 4: 1002 gives no-networks, 1007 gives unauthorised request, and any other
                // code gives the unknown description.
                return code != 1002 ? code != 1004 ? code != 1007 ? App.currentContext().getString(R.string.default_error_description_unknown) : App.currentContext().getString(R.string.bl_unauthorised_request_description) : App.currentContext().getString(R.string.default_error_description_unknown) : App.currentContext().getString(R.string.default_error_description_no_networks);
            default:
                // Types 0 and sync use the profile error message whatever the code.
                return App.instance.getString(R.string.mf_profile_error_message);
        }
    }

    public String getErrorTitle(int code) {
        int resId = R.string.default_no_networks_error_title;
        switch (this.type) {
            case 1:
                return App.instance.getString(R.string.default_unknown_error_title);
            case 2:
                return App.currentContext().getString(R.string.sl_login_failed_error_title);
            case 3:
                if (code != 1002) {
                    if (code != 1004) {
                        if (code != 1007) {
                            resId = R.string.bl_api_unknown_error_title;
                        } else {
                            resId = R.string.bl_login_invalid_credentials_title;
                        }
                    } else {
                        resId = R.string.bl_api_unknown_error_title;
                    }
                }
                return App.instance.getString(resId);
            // Types 0, 4 and sync share one mapping: 1002 gives the no-networks title, 1007 the
            // unauthorised-request title, and any other code the unknown title.
            default:
                return code != 1002 ? code != 1004 ? code != 1007 ? App.currentContext().getString(R.string.default_error_title_unknown) : App.currentContext().getString(R.string.bl_unauthorised_request_title) : App.currentContext().getString(R.string.default_error_title_unknown) : App.currentContext().getString(R.string.default_error_title_no_networks);
        }
    }

    private final void resetRequestState() {
    }

    private final void clearPendingState() {
    }

    /**
     * Clears agreements and the session, drops the push ARN before the app installation is
     * updated, marks the user logged out and resubscribes app sync.
     */
    public static void logout() {
        AgreementsCallback.getInstance().clear();
        LogoutSession.getInstance();
        LogoutSession.clearSession();
        GrantActionHandler.getInstance().activePushArn = null;
        GrantActionHandler.setLoggedOut(true);
        AppInstallationManager.updateAppInstallationIfNeeded();
        AppSyncSubscriptionManager.getInstance().subscribeAll();
        // The guest flag is reset to false only while an account id is still known.
        if (GrantActionHandler.getAccountId() != null) {
            GrantActionHandler.getInstance().saveGuestFlag(GrantActionHandler.getAccountId(), Boolean.FALSE);
        }
        GrantActionHandler grantActionHandler = GrantActionHandler.getInstance();
        SharedPreferences.Editor editor = grantActionHandler.getEditor();
        // Removing the stored last-sync time undoes what saveUserInfo records.
        editor.remove(grantActionHandler.lastSyncTimeKey);
        editor.apply();
    }

    public static void registerPushToken(String token) {
        // With no current external user, no request is sent.
        ExternalUser externalUser = GrantActionHandler.getInstance().getCurrentExternalUser();
        if (externalUser == null) {
            return;
        }
        // This is an ordinary type 1 profile request (GET, MFA1010) with an extra token header, so
        // its success response also saves the guest flag and user info.
        AccountApiRequest accountApiRequest = new AccountApiRequest(externalUser.getMemberId(), 1, new NoOpCallback(13));
        accountApiRequest.putHeader("token", token);
        accountApiRequest.execute();
    }

    public static void saveUserInfo(UserAccountInfo userAccountInfo) {
        try {
            DisplayBlock displayBlock = userAccountInfo.display;
            JSONObject jSONObject = new JSONObject();
            ArrayList<AccountSummary> accounts = userAccountInfo.accounts;
            // With no accounts only externalId is written, as an empty string. Otherwise email and
            // externalId come from the first account's primary and secondary values, with nulls
            // stored as "".
            if (accounts == null || accounts.isEmpty()) {
                jSONObject.put("externalId", "");
            } else {
                jSONObject.put("email", accounts.get(0).primary != null ? accounts.get(0).primary : "");
                jSONObject.put("externalId", accounts.get(0).secondary != null ? accounts.get(0).secondary : "");
            }
            // userName and initials are written only when a display block exists, with nulls
            // stored as empty strings.
            if (displayBlock != null) {
                String userName = displayBlock.name;
                if (userName == null) {
                    userName = "";
                }
                jSONObject.put("userName", userName);
                String initials = displayBlock.initials;
                if (initials == null) {
                    initials = "";
                }
                jSONObject.put("initials", initials);
            }
            String accountId = GrantActionHandler.getAccountId();
            // Without a current account id nothing is persisted, not even the sync time.
            if (accountId == null) {
                return;
            }
            GrantActionHandler grantActionHandler = GrantActionHandler.getInstance();
            // The info is written with commit, which is synchronous, while the sync time below
            // uses apply; the key carries the account id, so each account has its own entry.
            grantActionHandler.getEditor().putString("SHARED_PREFERENCE_WEB_USER_INFO_" + accountId, jSONObject.toString()).commit();
            SharedPreferences.Editor editor = grantActionHandler.getEditor();
            // Stored in whole seconds: 12345678 ms becomes 12345.
            editor.putLong(grantActionHandler.lastSyncTimeKey, System.currentTimeMillis() / 1000);
            editor.apply();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Type 4 constructor: userId is the user id header value and providerId the provider id body parameter.
     */
    public AccountApiRequest(String userId, String providerId, ApiCallback apiCallback) {
        super(apiCallback);
        this.type = 4;
        this.httpMethod = "POST";
        this.entityId = userId;
        this.providerId = providerId;
    }

    /**
     * Cockpit login constructor: it sets no entityId, so the password copied into the trainer JSON
     * on success is whatever has been assigned to the public entityId field before then.
     */
    public AccountApiRequest(ApiCallback apiCallback) {
        super(apiCallback);
        this.type = 3;
        this.httpMethod = "POST";
    }

    /**
     * Type 2 constructor: token is the login token sent as the "token" header.
     */
    public AccountApiRequest(String token, ApiCallback apiCallback) {
        super(apiCallback);
        this.type = 2;
        this.entityId = token;
        this.httpMethod = "POST";
        this.authType = "MFA1015";
    }
}
